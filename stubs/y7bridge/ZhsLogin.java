// Part of the y7bridge stand-in (see Y7Bridge): 知到 QR login and session.
// Answers from the "zhs" part of y7bridge.json (form in the README) and writes back what changes:
// the QR scans left, and "login", the cookie the session is logged in with.
package y7bridge;

import org.json.JSONObject;

public final class ZhsLogin {
    static JSONObject zhs(JSONObject d) throws Exception {
        if (!d.has("zhs")) d.put("zhs", new JSONObject());
        return d.getJSONObject("zhs");
    }

    /** Logs the session in when the cookies hold the accepted cookie "zhs.cookie". */
    public static Boolean zhs_login_with_cookies(String cookies) throws Exception {
        JSONObject d = Y7Bridge.data(), z = zhs(d);
        String ok = z.optString("cookie");
        if (ok.isEmpty() || !cookies.contains(ok)) return false;
        z.put("login", cookies);
        Y7Bridge.save(d);
        return true;
    }

    /** Starts a QR login that expires after timeoutSec; false when there is no QR image. */
    public static Boolean zhs_qr_start(int timeoutSec) throws Exception {
        JSONObject d = Y7Bridge.data(), qr = zhs(d).optJSONObject("qr");
        if (qr == null || qr.optString("image").isEmpty()) return false;
        qr.put("expires", System.currentTimeMillis() + timeoutSec * 1000L);
        Y7Bridge.save(d);
        return true;
    }

    /** {"state": "none" | "wait" (with "image") | "expired" | "ok"}; each "wait" uses up one of "scans_until_ok". */
    public static String zhs_qr_state() throws Exception {
        JSONObject d = Y7Bridge.data(), z = zhs(d), qr = z.optJSONObject("qr");
        JSONObject st = new JSONObject();
        if (qr == null || !qr.has("expires")) return st.put("state", "none").toString();
        if (System.currentTimeMillis() > qr.getLong("expires")) return st.put("state", "expired").toString();
        int left = qr.optInt("scans_until_ok");
        if (left > 0) {
            qr.put("scans_until_ok", left - 1);
            st.put("state", "wait").put("image", qr.getString("image"));
        } else {
            z.put("login", qr.optJSONObject("session") == null ? "" : qr.getJSONObject("session").optString("cookie"));
            st.put("state", "ok");
        }
        Y7Bridge.save(d);
        return st.toString();
    }

    /** The logged-in session: {"cookie": ...}; {} when not logged in. */
    public static String zhs_session_dump() throws Exception {
        String login = zhs(Y7Bridge.data()).optString("login");
        return login.isEmpty() ? "{}" : new JSONObject().put("cookie", login).toString();
    }

    /** The account "zhs.user" of the logged-in session. */
    public static String zhs_account_info() throws Exception {
        JSONObject z = zhs(Y7Bridge.data());
        if (z.optString("login").isEmpty()) throw new IllegalStateException("未登录");
        return z.optJSONObject("user") == null ? "{}" : z.getJSONObject("user").toString();
    }
}
