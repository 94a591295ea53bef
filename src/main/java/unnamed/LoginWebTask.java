/*
 * Runnable that forwards two ValueHolders and a LoginWebActivity to one of two static handlers.
 */
package unnamed;

import top.quatafen.y7.LoginWebActivity;

public final class LoginWebTask implements Runnable {
  public final int kind;

  public final ValueHolder first;

  public final LoginWebActivity activity;

  public final ValueHolder second;

  /**
   * Putting the activity second selects kind 0, which calls onQrSessionSaved.
   */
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
        LoginWebActivity.onQrSessionSaved(this.first, this.activity, this.second);
        break;
      }
      default: {
        LoginWebActivity.onQrSavedToGallery(this.first, this.activity, this.second);
      }
    }
  }

  /**
   * Putting the activity first selects kind 1, which calls onQrSavedToGallery; both handlers
   * receive the arguments in the order first, activity, second.
   */
  public LoginWebTask(LoginWebActivity activity, ValueHolder first, ValueHolder second) {
    this.kind = 1;
    this.activity = activity;
    this.first = first;
    this.second = second;
  }
}
