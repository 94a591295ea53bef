/*
 * One listener class serves several buttons of the login activity; the index fixed at construction
 * picks which static handler on the activity receives the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import top.quatafen.y7.LoginWebActivity;

public final class LoginClickListener implements View.OnClickListener {
	public final LoginWebActivity activity;
	public final int actionIndex;
	
	public LoginClickListener(LoginWebActivity activity, int actionIndex) {
		this.actionIndex = actionIndex;
		this.activity = activity;
	}
	
	
	public final void onClick(View view) {
		// Indices 0 to 3 map to fixed handlers; any other value, including negatives, falls
		// through to the web login handler.
		switch (actionIndex) {
			case 0: LoginWebActivity.onBackClick(activity, view); break;
			case 1: LoginWebActivity.onReloadClick(activity, view); break;
			case 2: LoginWebActivity.onLoggedInClick(activity, view); break;
			case 3: LoginWebActivity.onQrLoginClick(activity, view); break;
			default: LoginWebActivity.onWebLoginClick(activity, view); break;
		}
	}
}
