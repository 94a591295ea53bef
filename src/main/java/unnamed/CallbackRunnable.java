package unnamed;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;


public final class CallbackRunnable implements Runnable {
  public final int kind;

  public final Object callback;

  public final int result;

  /**
   * Argument order is target, result, kind. Kind 0 passes result to a FontCallback; any other kind
   * does nothing.
   */
  public CallbackRunnable(Object target, int result, int kind) {
    this.kind = kind;
    this.callback = target;
    this.result = result;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ((ResourcesCompat.FontCallback)this.callback).onFontRetrievalFailed(this.result);
        break;
    }
  }
}
