/*
 * Adapts a font retrieval callback to FontLoadCallback2 for a TextAppearance: either outcome marks
 * the holder's font as resolved, and a failure forwards its reason code unchanged.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontRequestCallback extends ResourcesCompat.FontCallback {
  public final TextAppearance holder;

  public final FontLoadCallback2 callback;

  public FontRequestCallback(TextAppearance holder, FontLoadCallback2 callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public final void onFontRetrievalFailed(int reason) {
    this.holder.fontResolved = true;
    this.callback.onLoadFailed(reason);
  }

  @Override
  public final void onFontRetrieved(Typeface typeface) {
    TextAppearance holder = this.holder;
    // The retrieved typeface is restyled with the holder's textStyle and stored before the
    // callback runs, so the callback and the holder see the same styled font; fallbackRequired is
    // always false here.
    holder.typeface = Typeface.create(typeface, holder.textStyle);
    holder.fontResolved = true;
    Typeface font = holder.typeface;
    this.callback.onLoaded(font, false);
  }
}
