package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontRequestCallback extends ResourcesCompat.FontCallback {
  public final TextStyle holder;

  public final FontLoadCallback callback;

  public FontRequestCallback(TextStyle holder, FontLoadCallback callback) {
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
    TextStyle holder = this.holder;
    holder.font = Typeface.create(typeface, holder.textStyle);
    holder.fontResolved = true;
    Typeface font = holder.font;
    this.callback.onLoaded(font, false);
  }
}
