// Stand-in for the app's Python module y7bridge and the learning platforms' servers behind it,
// which can't be had here. Its state is the JSON data file y7bridge.json in the work directory
// that PythonBridge hands over (set_workdir); each function answers from that file and its
// arguments and writes back what it changes. The file's form is in the README.
package y7bridge;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Y7Bridge {
    static File workdir;
    static File logFile;
    static File stopFile;

    public static void set_workdir(String dir) { workdir = new File(dir); }
    public static void set_log_path(String p) { logFile = new File(p); }
    public static void set_stop_path(String p) { stopFile = new File(p); }
    public static void set_callback(Object cb) { }
    public static void set_auth(String ut, String day, String token) { }

    /** The data file's content; {} when there is none. */
    static synchronized JSONObject data() {
        try {
            File f = new File(workdir, "y7bridge.json");
            return f.exists() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        } catch (Exception e) {
            throw new IllegalStateException("y7bridge.json: " + e.getMessage(), e);
        }
    }

    static synchronized void save(JSONObject d) {
        try {
            Files.write(new File(workdir, "y7bridge.json").toPath(), d.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("y7bridge.json: " + e.getMessage(), e);
        }
    }

    /** A line in py.log, as the Python side writes its progress there. */
    static synchronized void log(String line) {
        if (logFile == null) return;
        try {
            Files.write(logFile.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (Exception ignored) { }
    }

    static boolean stopRequested() { return stopFile != null && stopFile.exists(); }

    // ===== 学习通 ("cx") and 知到 ("zhs"): session, courses, chapters, study =====

    /** The accepted sessions: set by the cookie logins (知到 also by its QR login, see ZhsLogin). */
    static volatile boolean cxSession, zhsSession;

    static JSONObject part(JSONObject d, String key) throws Exception {
        JSONObject o = d.optJSONObject(key);
        if (o == null) { o = new JSONObject(); d.put(key, o); }
        return o;
    }

    static boolean cookieOk(String platform, String cookies) throws Exception {
        String ck = part(data(), platform).optString("cookie");
        return !ck.isEmpty() && cookies != null && cookies.contains(ck);
    }

    public static boolean login_with_cookies(String cookies) throws Exception {
        cxSession = cookieOk("cx", cookies);
        log("[cx] login_with_cookies -> " + cxSession);
        return cxSession;
    }

    public static boolean zhs_login_with_cookies(String cookies) throws Exception {
        zhsSession = cookieOk("zhs", cookies);
        log("[zhs] login_with_cookies -> " + zhsSession);
        return zhsSession;
    }

    /** The platform's courses (without their chapters); [] without a session. */
    static String courses(String platform, boolean session) throws Exception {
        JSONArray out = new JSONArray();
        if (!session) return out.toString();
        JSONArray cs = part(data(), platform).optJSONArray("courses");
        for (int i = 0; cs != null && i < cs.length(); i++) {
            JSONObject c = new JSONObject(cs.getJSONObject(i).toString());
            c.remove("chapters");
            out.put(c);
        }
        return out.toString();
    }

    public static String get_courses() throws Exception { return courses("cx", cxSession); }

    public static String zhs_get_courses() throws Exception { return courses("zhs", zhsSession); }

    /** The course of d whose `key` equals the request's; null when none. */
    static JSONObject course(JSONObject d, String platform, String key, String reqJson) throws Exception {
        String want = new JSONObject(reqJson).optString(key);
        JSONArray cs = part(d, platform).optJSONArray("courses");
        for (int i = 0; cs != null && i < cs.length(); i++)
            if (cs.getJSONObject(i).optString(key).equals(want)) return cs.getJSONObject(i);
        return null;
    }

    static String chapters(String platform, boolean session, String key, String reqJson) throws Exception {
        JSONObject c = session ? course(data(), platform, key, reqJson) : null;
        JSONArray chs = c == null ? null : c.optJSONArray("chapters");
        return chs == null ? "[]" : chs.toString();
    }

    /** 学习通 chapters of the course {courseId, clazzId, cpi, title}: [{id, name, jobs, finished, seconds}]. */
    public static String get_points(String reqJson) throws Exception { return chapters("cx", cxSession, "courseId", reqJson); }

    /** 知到 lessons of the course JSON {id, racId, name, ...}: [{id, name, finished, seconds}]. */
    public static String zhs_get_points(String courseJson) throws Exception { return chapters("zhs", zhsSession, "id", courseJson); }

    /**
     * Studies one chapter: its `seconds` of video take seconds / speed ms here; the stop file ends it
     * early ("stopped"), otherwise it becomes finished in the data file ("ok").
     */
    static String study(String platform, boolean session, String key, String reqJson, String chapterId, double speed) throws Exception {
        if (!session) throw new IllegalStateException("未登录");
        JSONObject ch = chapter(data(), platform, key, reqJson, chapterId);
        log("[" + platform + "] 开始 " + ch.optString("name"));
        if (!ch.optBoolean("finished")) {
            long end = System.currentTimeMillis() + (long) (ch.optLong("seconds") / Math.max(speed, 0.1));
            for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
                if (stopRequested()) { log("[" + platform + "] 已停止 " + ch.optString("name")); return "stopped"; }
                try { Thread.sleep(Math.min(left, 10)); } catch (InterruptedException e) { return "stopped"; }
            }
            synchronized (Y7Bridge.class) {
                JSONObject d = data();
                chapter(d, platform, key, reqJson, chapterId).put("finished", true);
                save(d);
            }
        }
        log("[" + platform + "] 完成 " + ch.optString("name"));
        return "ok";
    }

    static JSONObject chapter(JSONObject d, String platform, String key, String reqJson, String chapterId) throws Exception {
        JSONObject c = course(d, platform, key, reqJson);
        JSONArray chs = c == null ? null : c.optJSONArray("chapters");
        for (int i = 0; chs != null && i < chs.length(); i++)
            if (chs.getJSONObject(i).optString("id").equals(chapterId)) return chs.getJSONObject(i);
        throw new IllegalArgumentException("没有这个章节: " + chapterId);
    }

    public static String study_chapter(String reqJson, String chapterId, double speed) throws Exception {
        return study("cx", cxSession, "courseId", reqJson, chapterId, speed);
    }

    /** 知到: pointJson is the lesson's JSON as zhs_get_points gave it. */
    public static String zhs_study_point(String courseJson, String pointJson, double speed) throws Exception {
        return study("zhs", zhsSession, "id", courseJson, new JSONObject(pointJson).optString("id"), speed);
    }
}
