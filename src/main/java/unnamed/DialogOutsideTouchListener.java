/*
 * Forwards touches that land outside a dialog's content area to the dialog as outside-touch
 * events. The content view's bounds are shifted by the left and top of the rect given at
 * construction. Touches inside return false, so normal handling continues.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int touchSlop;
    public final int top;

    public DialogOutsideTouchListener(Dialog dialog, Rect initialFocusRect) {
        this.dialog = dialog;
        this.left = initialFocusRect.left;
        this.top = initialFocusRect.top;
        // The window touch slop is cached so that pre-API-28 events can be moved just beyond it.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View view = v.findViewById(android.R.id.content);
        int offsetX = this.left;
        int left = view.getLeft() + offsetX;
        int right = view.getWidth() + left;
        int offsetY = this.top;
        int top = view.getTop() + offsetY;
        int bottom = view.getHeight() + top;
        
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(event.getX(), event.getY())) {
            return false;
        }
        MotionEvent obtain = MotionEvent.obtain(event);
        // Action 1 is ACTION_UP; it becomes ACTION_OUTSIDE (4) so the dialog treats the release as
        // an outside touch.
        if (event.getAction() == 1) {
            obtain.setAction(4);
        }
        // Below API 28 the copy becomes ACTION_DOWN (0) at (-slop-1, -slop-1), which is further
        // left of and above the window than the slop; for example, slop 8 gives (-9, -9).
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(0);
            int slop = this.touchSlop;
            obtain.setLocation(-slop - 1, (-slop) - 1);
        }
        v.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
