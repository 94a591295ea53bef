/*
 * Runnable that runs one login-page step on a LoginWebActivity, chosen by index: 0 calls
 * onGologinCollect, 1 onGologinTimeout, 2 onQrStartRequested, and any other index calls
 * LoginPageClient.collectZhsIfReady.
 */
package unnamed;

import top.quatafen.y7.LoginWebActivity;

public final class LoginWebRunnable implements Runnable {
  public final int index;

  public final LoginWebActivity activity;

  public LoginWebRunnable(LoginWebActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (this.index) {
      case 0:
        LoginWebActivity.onGologinCollect(this.activity);
        break;
      case 1:
        LoginWebActivity.onGologinTimeout(this.activity);
        break;
      case 2:
        LoginWebActivity.onQrStartRequested(this.activity);
        break;
      default:
        LoginPageClient.collectZhsIfReady(this.activity);
    }
  }
}
