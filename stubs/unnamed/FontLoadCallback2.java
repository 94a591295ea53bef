// Stand-in for Material's TextAppearanceFontCallback, whose two callbacks the tree calls by three names each:
// each name hands on to the next, so a subclass may override any one of them.
package unnamed;

import android.graphics.Typeface;

public abstract class FontLoadCallback2 {
    public void onFontLoaded(Typeface typeface, boolean fontResolvedSynchronously) {
        onLoaded(typeface, fontResolvedSynchronously);
    }

    public void onLoaded(Typeface typeface, boolean fontResolvedSynchronously) {
        onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    }

    public void onFontFailed(int reason) {
        onLoadFailed(reason);
    }

    public void onLoadFailed(int reason) {
        onFontRequestFailed(reason);
    }

    public void onFontRequestFailed(int reason) {
    }
}
