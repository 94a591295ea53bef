package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import top.quatafen.y7.LoginWebActivity;

/**
 * 登录页的 WebViewClient：页面离开登录页（passport）后去取 Cookie。
 * 学习通看跳到的 MOOC 页（DispatchRunnable 11），知到稍等 Cookie 写好再取（LoginWebRunnable 3）。
 */
public final class LoginPageClient extends WebViewClient {
    public final LoginWebActivity activity;

    public LoginPageClient(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url == null || url.contains("passport")) return;
        if (activity.zhs) view.postDelayed(new LoginWebRunnable(activity, 3), 800);
        else view.post(new DispatchRunnable(11, activity, url));
    }

    /** 学习通：登录后跳到 chaoxing 的页面即算登录完成，取 Cookie。 */
    public static void collectOnMoocPage(LoginWebActivity a, String url) {
        if (url.contains("chaoxing.com")) LoginWebActivity.onGologinCollect(a);
    }

    /** 知到：各域名下已有 Cookie 才去取。 */
    public static void collectZhsIfReady(LoginWebActivity a) {
        if (!LoginWebActivity.collectCookies(LoginWebActivity.ZHS_URLS).isEmpty()) LoginWebActivity.onGologinCollect(a);
    }
}
