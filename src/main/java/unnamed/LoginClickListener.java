package unnamed;

import android.view.View;

import top.quatafen.y7.LoginWebActivity;

/**
 * One listener class serves several overlay buttons. actionIndex picks the handler, and any index
 * above 3 goes to the fifth.
 */
public final class LoginClickListener implements View.OnClickListener {
	public final LoginWebActivity activity;
	public final int actionIndex;
	
	public LoginClickListener(LoginWebActivity activity, int i) {
		actionIndex = i;
		this.activity = activity;
	}
	
	
	public final void onClick(View view) {
		switch (actionIndex) {
			case 0: LoginWebActivity.setupUiOverlay$lambda$1(activity, view); break;
			case 1: LoginWebActivity.setupUiOverlay$lambda$2(activity, view); break;
			case 2: LoginWebActivity.setupUiOverlay$lambda$3(activity, view); break;
			case 3: LoginWebActivity.setupUiOverlay$lambda$4(activity, view); break;
			default: LoginWebActivity.setupUiOverlay$lambda$5(activity, view); break;
		}
	}
}
