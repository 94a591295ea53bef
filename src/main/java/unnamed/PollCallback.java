package unnamed;

import android.os.Handler;

import org.json.JSONObject;

import top.quatafen.y7.LoginWebActivity;

/**
 * 知到扫码登录轮询：在 Handler 线程上被排起，后台查一次二维码状态，结果交回 Handler（DeferredRunnable 1，
 * 它再按 QR_POLL_MS 排下一次）。状态为 ok 时改查账号信息（FeedbackTask 3），再由 applyQrState 收尾。
 */
public final class PollCallback implements Runnable {
    public final LoginWebActivity activity;
    public final Handler handler;

    public PollCallback(LoginWebActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!activity.qrPolling) return;
        new Thread(() -> {
            JSONObject st = PythonBridge.getQrState();
            if (st != null && "ok".equals(st.optString("state"))) new FeedbackTask(handler, activity, this, 3).run();
            else handler.post(new DeferredRunnable(activity, st, handler, this));
        }).start();
    }
}
