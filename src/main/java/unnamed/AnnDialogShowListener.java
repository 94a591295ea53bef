/*
 * Runs AnnDialog.applyDialogLayout when the dialog is shown. It passes the context, dialog and
 * scroll view captured at construction, plus the shown DialogInterface, so the layout work happens
 * only once the dialog is on screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;

import top.quatafen.y7.ui.AnnDialog;

public final class AnnDialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final Dialog dialog;
    public final ScrollView scrollView;

    public AnnDialogShowListener(Context context, Dialog dialog, ScrollView scrollView) {
        this.context = context;
        this.dialog = dialog;
        this.scrollView = scrollView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AnnDialog.applyDialogLayout(this.context, this.dialog, this.scrollView, dialogInterface);
    }
}
