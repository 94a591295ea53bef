/*
 * Reports the outcome of a font load to a TypefaceHolder stored in the target's payload, and does
 * nothing once cancelled is set. On failure it offers the typeface given at construction and on
 * success the retrieved one. Either way it clears the holder's pending flag only when shouldUpdate
 * accepts that typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends FontLoadCallback2 {
    public boolean cancelled;
    public final Typeface typeface;
    public final TaggedValue target;

    public FontLoadCallback(TaggedValue target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void onFontRequestFailed(int reason) {
        if (!this.cancelled) {
            TypefaceHolder target = (TypefaceHolder) this.target.payload;
            if (target.shouldUpdate(this.typeface)) {
                target.setPending(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean immediate) {
        if (!this.cancelled) {
            TypefaceHolder target = (TypefaceHolder) this.target.payload;
            if (target.shouldUpdate(typeface)) {
                target.setPending(false);
            }
        }
    }
}
