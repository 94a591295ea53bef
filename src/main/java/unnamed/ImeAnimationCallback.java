/*
 * Holds a view at its pre-animation screen position while the IME animates, then eases it to its
 * laid-out place. onPrepare records the on-screen Y before layout. onStart reads the new Y after
 * layout and translates back by the difference. onProgress interpolates that offset to zero along
 * the IME animation, and onEnd clears the translation.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class ImeAnimationCallback extends WindowInsetsAnimationCompat.Callback {
    public int startY;
    public int offsetY;
    public final View view;
    public final int[] location = new int[2];

    public ImeAnimationCallback(View view) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so descendants do not receive these animation
        // callbacks.
        super(0);
        this.view = view;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat animation) {
        View v = this.view;
        int[] location = this.location;
        v.getLocationOnScreen(location);
        this.startY = location[1];
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List<WindowInsetsAnimationCompat> list) {
        for (WindowInsetsAnimationCompat windowInsetsAnimationCompat : list) {
            // Only the first running animation whose type mask includes the IME drives the
            // translation; other inset animations are ignored.
            if ((windowInsetsAnimationCompat.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                this.view.setTranslationY(com.google.android.material.animation.AnimationUtils.lerp(this.offsetY, 0, windowInsetsAnimationCompat.getInterpolatedFraction()));
                break;
            }
        }
        return windowInsetsCompat;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        View v = this.view;
        int[] location = this.location;
        v.getLocationOnScreen(location);
        // For example, a view at y=1500 before layout and y=900 after gives an offset of 600,
        // which puts it back at 1500 before the animation moves it up.
        int offset = this.startY - location[1];
        this.offsetY = offset;
        v.setTranslationY(offset);
        return bounds;
    }
}
