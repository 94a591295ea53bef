/*
 * One Runnable with two behaviours, chosen by the constructor that built it. Mode 0 asks AnnDialog
 * to show a notice using the activity, the payload string, the SharedPreferences and the extra
 * string. Mode 1 applies a QR-state JSON to a LoginWebActivity and re-posts a poller on a Handler
 * while polling is on. The fields are typed Object so both modes can share them, and run casts
 * them back according to mode.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import org.json.JSONObject;

import top.quatafen.y7.LoginWebActivity;
import top.quatafen.y7.ui.AnnDialog;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    public final Object payload;
    public final Object holder;
    public final Object extra;

    public DeferredRunnable(Activity activity, String payload, SharedPreferences holder, String extra) {
        this.mode = 0;
        this.activity = activity;
        this.payload = payload;
        this.holder = holder;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AnnDialog.showIfNewNotice(this.activity, (String) this.payload, (SharedPreferences) this.holder, (String) this.extra);
                return;
            // qrPolling is read again after the state is applied, so the poller is re-posted with
            // a QR_POLL_MS delay only if polling is still on at that point. A null payload skips
            // applying but can still reschedule.
            default:
                LoginWebActivity loginActivity = (LoginWebActivity) this.activity;
                Checks.checkNotNullParameter(loginActivity, "this$0");
                Handler h = (Handler) this.extra;
                Checks.checkNotNullParameter(h, "$h");
                PollCallback poller = (PollCallback) this.holder;
                Checks.checkNotNullParameter(poller, "this$1");
                if (loginActivity.qrPolling) {
                    JSONObject qrState = (JSONObject) this.payload;
                    if (qrState != null) {
                        loginActivity.applyQrState(qrState);
                    }
                }
                if (loginActivity.qrPolling) {
                    h.postDelayed(poller, loginActivity.QR_POLL_MS);
                    return;
                }
                return;
        }
    }

    /**
     * Builds a mode-1 task: extra holds the Handler and holder holds the PollCallback, whereas in
     * mode 0 holder is the SharedPreferences and extra is a String.
     */
    public DeferredRunnable(LoginWebActivity activity, JSONObject payload, Handler extra, PollCallback holder) {
        this.mode = 1;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
        this.holder = holder;
    }
}
