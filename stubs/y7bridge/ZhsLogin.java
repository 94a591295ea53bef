// Part of the y7bridge stand-in (see Y7Bridge): 知到 QR login and session.
// Answers from the "zhs" part of y7bridge.json (form in the README) and writes back the QR scans left.
// A QR login that reaches "ok" logs the 知到 session in (Y7Bridge.zhsSession, as zhs_login_with_cookies does).
package y7bridge;

import org.json.JSONObject;

public final class ZhsLogin {
    static JSONObject zhs(JSONObject d) throws Exception {
        if (!d.has("zhs")) d.put("zhs", new JSONObject());
        return d.getJSONObject("zhs");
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
            Y7Bridge.zhsSession = true;
            st.put("state", "ok");
        }
        Y7Bridge.save(d);
        return st.toString();
    }

    /** The QR login's session "zhs.qr.session" ({"cookie": ...}); {} when not logged in. */
    public static String zhs_session_dump() throws Exception {
        JSONObject qr = zhs(Y7Bridge.data()).optJSONObject("qr");
        return !Y7Bridge.zhsSession || qr == null || !qr.has("session") ? "{}" : qr.getJSONObject("session").toString();
    }

    /** The account "zhs.user" of the logged-in session. */
    public static String zhs_account_info() throws Exception {
        if (!Y7Bridge.zhsSession) throw new IllegalStateException("未登录");
        JSONObject u = zhs(Y7Bridge.data()).optJSONObject("user");
        return u == null ? "{}" : u.toString();
    }
}
