/*
 * One View.OnClickListener class serves two ProfileFragment buttons. Kind 0 forwards the click to
 * onLogoutClicked, and every other kind forwards it to onVerifyClicked, passing the fragment and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import top.quatafen.y7.ui.ProfileFragment;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    /**
     * Fixed at construction; only 0 is treated as a special case.
     */
    public final int kind;

    public ProfileClickListener(ProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProfileFragment.onLogoutClicked(this.fragment, view);
                return;
            default:
                ProfileFragment.onVerifyClicked(this.fragment, view);
                return;
        }
    }
}
