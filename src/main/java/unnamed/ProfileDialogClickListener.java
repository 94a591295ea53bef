/*
 * Dialog click listener that routes a ProfileFragment choice by kind. Kind 0 goes to
 * onSpeedConfirmed and any other value goes to onThreadsConfirmed. Each receives the fragment, the
 * dialog and the which index of the pressed button or item.
 */
package unnamed;

import android.content.DialogInterface;

import top.quatafen.y7.ui.ProfileFragment;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public ProfileDialogClickListener(ProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ProfileFragment.onSpeedConfirmed(this.fragment, dialog, which);
                return;
            default:
                ProfileFragment.onThreadsConfirmed(this.fragment, dialog, which);
                return;
        }
    }
}
