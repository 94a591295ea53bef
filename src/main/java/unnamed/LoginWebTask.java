package unnamed;

import top.quatafen.y7.LoginWebActivity;

/**
 * The constructor's argument order sets kind. (first, activity, second) runs onQrSessionSaved, and
 * (activity, first, second) runs onQrSavedToGallery.
 */
public final class LoginWebTask implements Runnable {
  public final int kind;

  public final ValueHolder first;

  public final LoginWebActivity activity;

  public final ValueHolder second;

  public LoginWebTask(ValueHolder first, LoginWebActivity activity, ValueHolder second) {
    this.kind = 0;
    this.first = first;
    this.activity = activity;
    this.second = second;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        LoginWebActivity activity = this.activity;
        ValueHolder second = this.second;
        LoginWebActivity.onQrSessionSaved(this.first, activity, second);
        break;
      }
      default: {
        ValueHolder first = this.first;
        ValueHolder second = this.second;
        LoginWebActivity.onQrSavedToGallery(first, this.activity, second);
      }
    }
  }

  public LoginWebTask(LoginWebActivity activity, ValueHolder first, ValueHolder second) {
    this.kind = 1;
    this.activity = activity;
    this.first = first;
    this.second = second;
  }
}
