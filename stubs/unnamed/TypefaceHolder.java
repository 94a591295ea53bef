// Stand-in for the typeface target of Material's CancelableFontCallback (its ApplyFont has apply(Typeface), not these).
package unnamed;

import android.graphics.Typeface;

public interface TypefaceHolder {
    boolean shouldUpdate(Typeface typeface);

    void setPending(boolean pending);
}
