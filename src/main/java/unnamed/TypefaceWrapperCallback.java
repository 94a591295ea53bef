/*
 * Font load callback that, on success, applies the typeface to its TextPaint through the
 * TextAppearance holder and context before forwarding the result to the delegate; failure reasons
 * go to the delegate unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceWrapperCallback extends FontLoadCallback2 {
  public final TextAppearance holder;

  public final Context context;

  public final TextPaint paint;

  public final FontLoadCallback2 delegate;

  public TypefaceWrapperCallback(
      TextAppearance holder,
      Context context,
      TextPaint paint,
      FontLoadCallback2 delegate) {
    this.holder = holder;
    this.context = context;
    this.paint = paint;
    this.delegate = delegate;
  }

  @Override
  public final void onLoadFailed(int reason) {
    this.delegate.onLoadFailed(reason);
  }

  @Override
  public final void onLoaded(Typeface typeface, boolean fallbackRequired) {
    TextPaint paint = this.paint;
    // The paint is updated first, so by the time the delegate hears of the load the paint update
    // has finished.
    this.holder.applyTypefaceToPaint(this.context, paint, typeface);
    this.delegate.onLoaded(typeface, fallbackRequired);
  }
}
