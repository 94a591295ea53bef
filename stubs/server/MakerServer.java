// Stand-in for the app maker's server (licence, announcement, version info, feedback), which
// can't be had here. Started on 127.0.0.1 by tests and tries; not part of the app.
// - POST /k/api/verify: always refuses, {"ok":false,"error":"invalid"}; counted in data.verify_calls.
// - GET /k/api/announcement: {"ok":true,"text": data.announcement}.
// - GET /k/api/version: data.version ({"latest","min","message"}).
// - POST /k/api/feedback: stored in data.feedback (reply ""), {"ok":true}.
// - GET /k/api/my_feedback?card_key=: {"ok":true,"items":[{desc,ts,reply,reply_ts}]} of that key.
// With a keystore it serves HTTPS (port 443 lets the app's own https://api.example and
// https://feedback.example URLs reach it through the JVM's jdk.net.hosts.file).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MakerServer {
    public static HttpServer start(JSONObject data, int port, String keystore, String password) throws Exception {
        InetSocketAddress at = new InetSocketAddress("127.0.0.1", port);
        HttpServer s;
        if (keystore == null) s = HttpServer.create(at, 0);
        else {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) { ks.load(in, password.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer h = HttpsServer.create(at, 0);
            h.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s = h;
        }
        if (!data.has("feedback")) data.put("feedback", new JSONArray());
        s.createContext("/k/api/", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object out;
            synchronized (data) {
                try { out = answer(data, path, ex, body); } catch (Exception e) { out = JSONObject.quote(String.valueOf(e)); }
            }
            byte[] b = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(out == null ? 404 : 200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        s.start();
        return s;
    }

    private static Object answer(JSONObject data, String path, HttpExchange ex, String body) throws Exception {
        switch (path) {
            case "/k/api/verify": data.put("verify_calls", data.optInt("verify_calls") + 1); return new JSONObject().put("ok", false).put("error", "invalid");
            case "/k/api/announcement": return new JSONObject().put("ok", true).put("text", data.optString("announcement"));
            case "/k/api/version": return data.optJSONObject("version");
            case "/k/api/feedback": {
                JSONObject in = new JSONObject(body);
                in.put("ts", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("reply", "").put("reply_ts", "");
                data.getJSONArray("feedback").put(in);
                return new JSONObject().put("ok", true);
            }
            case "/k/api/my_feedback": {
                String q = ex.getRequestURI().getRawQuery();
                String key = q == null ? "" : URLDecoder.decode(q.replaceFirst("^card_key=", ""), "UTF-8");
                JSONArray all = data.getJSONArray("feedback"), items = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject f = all.getJSONObject(i);
                    if (key.equals(f.optString("card_key"))) items.put(new JSONObject().put("desc", f.optString("desc"))
                            .put("ts", f.optString("ts")).put("reply", f.optString("reply")).put("reply_ts", f.optString("reply_ts")));
                }
                return new JSONObject().put("ok", true).put("items", items);
            }
            default: return null;
        }
    }
}
