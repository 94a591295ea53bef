package unnamed;

import android.content.Context;

import com.chaquo.python.PyObject;
import com.chaquo.python.Python;
import com.chaquo.python.android.AndroidPlatform;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Python与JVM桥接工具：
 * - 通过 Chaquopy 调用 y7bridge.* 相关方法
 * - 初始化 Python 工作目录、日志与停止标记文件
 * - 启动后台守护线程
 * */
public final class PythonBridge {
    /**
     * Set true only at the end of a startup that did not throw; initPython returns early once this
     * and module are both set.
     */
    public static boolean ready = false;
    public static PyObject module;

    // 知到登录成功后置 true
    public static volatile boolean loggedIn = false;

    /**
     * Its path is handed to Python as the stop path. Any file already there is deleted at each
     * init, so one left over from earlier is not seen.
     */
    public static File stopFlag;
    public static String logPath = "";
    /**
     * Reset to 0 on every init; this class never sets it to anything else.
     */
    public static volatile long lastTick = 0L;

    public static final PythonBridge INSTANCE = new PythonBridge();

    /**
     * Deletes the three cached JSON files and ConfigCache. A missing file only makes delete return
     * false, and every error is swallowed, so this never throws.
     */
    public static void clearCache(Context ctx) {
        Checks.checkNotNullParameter(ctx, "ctx");
        try {
            File workScanFile = new File(ctx.getFilesDir(), "work_scan.json");
            File workTasksFile = new File(ctx.getFilesDir(), "tasks_work.json");
            File examTasksFile = new File(ctx.getFilesDir(), "tasks_exam.json");
            //noinspection ResultOfMethodCallIgnored
            workScanFile.delete();
            //noinspection ResultOfMethodCallIgnored
            workTasksFile.delete();
            //noinspection ResultOfMethodCallIgnored
            examTasksFile.delete();
            ConfigCache.clear();
            AppLog.append("[PY] 已清理作业/考试缓存");
        } catch (Throwable ignored) { }
    }

    /**
     * Synchronized, so concurrent callers cannot start Python or the worker twice. Returns true
     * once the module is loaded, even if the callback or work-dir steps failed, because those are
     * only logged. Returns false only when starting Python or loading the module throws.
     */
    public final synchronized boolean initPython(Context ctx) {
        Checks.checkNotNullParameter(ctx, "ctx");
        try {
            if (ready && module != null) return true;

            // Python.start may run only once per process, so it is skipped when already started.
            if (!Python.isStarted()) {
                Python.start(new AndroidPlatform(ctx));
            }
            Python py = Python.getInstance();
            module = py.getModule("y7bridge");

            // 让 JVM 回调对象暴露给 Python
            try {
                CalendarItemStyle cb = new CalendarItemStyle();
                PyObject pcb = PyObject.fromJava(cb);
                if (module != null) {
                    module.callAttr("set_callback", pcb);
                }
            } catch (Throwable t) {
                // Failure here is logged and startup goes on, so Python may run without the
                // callback.
                AppLog.append("[PY] 注册回调失败: " + (t.getMessage() == null ? "" : t.getMessage()));
            }

            try {
                File workDir = new File(ctx.getDir("pywork", Context.MODE_PRIVATE).getAbsolutePath());
                //noinspection ResultOfMethodCallIgnored
                workDir.mkdirs();
                String dirPath = workDir.getAbsolutePath();
                if (module != null) {
                    module.callAttr("set_workdir", dirPath);
                }
                File plog = new File(workDir, "py.log");
                // Truncates py.log on every init, so earlier output is lost.
                IoUtils.writeText(plog, "");

                if (module != null) {
                    module.callAttr("set_log_path", plog.getAbsolutePath());
                }

                stopFlag = new File(workDir, "stop.flag");
                //noinspection ResultOfMethodCallIgnored
                if (stopFlag.exists()) stopFlag.delete();
                if (module != null) {
                    module.callAttr("set_stop_path", stopFlag.getAbsolutePath());
                }
                lastTick = 0;

                logPath = plog.getAbsolutePath();
                initExternalLog(ctx);

                // The worker is started once per process and never replaced on later inits. It is
                // a daemon, so it does not keep the process alive.
                if (PythonBridge.workerThread == null) {
                    Thread worker = new Thread(new BridgeWorker());
                    worker.setDaemon(true);
                    worker.start();
                    PythonBridge.workerThread = worker;
                }

                AppLog.append("[PY] 工作目录: " + dirPath);
            } catch (Throwable t) {
                AppLog.append("[PY] 设置工作目录失败: " + (t.getMessage() == null ? "" : t.getMessage()));
            }

            ready = true;
            AppLog.append("[PY] 解释器已启动");
            return true;
        } catch (Throwable t) {
            String msg = t.getMessage();
            AppLog.append("[PY] 启动失败: " + (msg == null ? "" : msg));
            return false;
        }
    }

    // 后台守护线程
    public static Thread workerThread = null;

    /**
     * Does nothing before init; errors are ignored.
     */
    public static void setAuth(String ut, String day, String token) {
        try {
            if (module != null) module.callAttr("set_auth", ut, day, token);
        } catch (Throwable ignored) { }
    }

    public static boolean loginWithCookies(String cookies) {
        Checks.checkNotNullParameter(cookies, "cookies");
        try {
            if (module == null) return false;
            PyObject pycall = module.callAttr("login_with_cookies", cookies);
            // A null result counts as not logged in.
            Boolean ok = pycall != null ? pycall.toJava(boolean.class) : Boolean.FALSE;
            return ok != null && ok;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Returns "[]" if not initialized, if Python returns null, or on error. The error text is cut
     * to 200 chars.
     */
    public static String solveQuestions(String itemsJson) {
        Checks.checkNotNullParameter(itemsJson, "itemsJson");
        try {
            if (module == null) return "[]";
            PyObject r = module.callAttr("solve_questions", itemsJson);
            return r != null ? r.toString() : "[]";
        } catch (Throwable t) {
            String s = t.getMessage();
            AppLog.append("[PY] solve_questions 异常: " + StringOps.take(s == null ? t.toString() : s, 200));
            return "[]";
        }
    }

    /**
     * Never returns null. Output that is not a JSON array is logged and turned into an empty
     * array.
     */
    public static JSONArray getTasks(String kind) {
        Checks.checkNotNullParameter(kind, "kind");
        try {
            String js = "[]";
            if (module != null) {
                PyObject r = module.callAttr("get_tasks", kind);
                if (r != null) js = r.toString();
            }
            return new JSONArray(js);
        } catch (Throwable t) {
            String s = t.getMessage();
            AppLog.append("[PY] get_tasks 异常: " + StringOps.take(s == null ? t.toString() : s, 200));
            return new JSONArray();
        }
    }

    // 获取知到账号信息
    public static JSONObject getAccountInfo() {
        try {
            String js = "{}";
            if (module != null) {
                PyObject r = module.callAttr("zhs_account_info");
                if (r != null) js = r.toString();
            }

            AppLog.append("[PY][知到] zhs_account_info = " + StringOps.take(js, 300));
            return new JSONObject(js);
        } catch (Throwable t) {
            String m = t.getMessage();
            AppLog.append("[知到] account 异常: " + StringOps.take(m == null ? t.toString() : m, 300));
            return null;
        }
    }

    // 获取知到课程列表
    public static JSONArray getCourses() {
        try {
            String js = "[]";
            if (module != null) {
                PyObject r = module.callAttr("zhs_get_courses");
                if (r != null) js = r.toString();
            }
            js = StringOps.trim(js).toString();
            if (js.length() == 0) return new JSONArray();
            if (!StringUtils2.startsWith(js, "[", false)) {
                AppLog.append("[知到] courses 返回非数组: " + StringOps.take(js, 200));
                return new JSONArray();
            }
            return new JSONArray(js);
        } catch (Throwable t) {
            String m = t.getMessage();
            AppLog.append("[知到] courses 异常: " + StringOps.take(m == null ? t.toString() : m, 300));
            return new JSONArray();
        }
    }

    // 智慧树登录保护
    public static boolean ensureLogin(String cookies) {
        Checks.checkNotNullParameter(cookies, "cookies");
        if (loggedIn) return true;
        if (StringUtils2.isBlank(cookies)) {
            AppLog.append("[知到] 还没有 cookie，先去登录页登录知到");
            return false;
        }
        return loginZhsWithCookies(cookies);
    }

    // 用 cookie 登录知到
    public static boolean loginZhsWithCookies(String cookies) {
        Checks.checkNotNullParameter(cookies, "cookies");
        try {
            PyObject r = module != null ? module.callAttr("zhs_login_with_cookies", cookies) : null;
            Boolean result = r != null ? r.toJava(boolean.class) : null;
            boolean ok = result != null && result;
            AppLog.append("[PY][知到] zhs_login_with_cookies -> " + ok);
            if (ok) loggedIn = true;
            return ok;
        } catch (Throwable t) {
            String m = t.getMessage();
            AppLog.append("[知到] login 异常: " + StringOps.take(m == null ? t.toString() : m, 300));
            return false;
        }
    }

    // 获取课程知识点
    public static JSONArray getPoints(String courseJson) {
        Checks.checkNotNullParameter(courseJson, "courseJson");
        try {
            String js = "[]";
            if (module != null) {
                PyObject r = module.callAttr("zhs_get_points", courseJson);
                if (r != null) js = r.toString();
            }
            js = StringOps.trim(js).toString();
            if (js.length() == 0) return new JSONArray();
            if (!StringUtils2.startsWith(js, "[", false)) {
                AppLog.append("[知到] points 返回非数组: " + StringOps.take(js, 200));
                return new JSONArray();
            }
            return new JSONArray(js);
        } catch (Throwable t) {
            String m = t.getMessage();
            AppLog.append("[知到] points 异常: " + StringOps.take(m == null ? t.toString() : m, 300));
            return new JSONArray();
        }
    }

    // 启动知到扫码登录（180 秒）
    public static boolean startQrLogin() {
        try {
            // 180 is the timeout in seconds, as the log text states.
            PyObject r = module != null ? module.callAttr("zhs_qr_start", 180) : null;
            Boolean result = r != null ? r.toJava(boolean.class) : null;
            boolean ok = result != null && result;
            AppLog.append("[PY][知到] zhs_qr_start(180s) -> " + ok);
            return ok;
        } catch (Throwable t) {
            String m = t.getMessage();
            AppLog.append("[知到] qrStart 异常: " + StringOps.take(m == null ? t.toString() : m, 300));
            return false;
        }
    }

    // 查询扫码登录状态；状态为 ok 时记为已登录
    public static JSONObject getQrState() {
        try {
            String js = "";
            if (module != null) {
                PyObject r = module.callAttr("zhs_qr_state");
                if (r != null) js = r.toString();
            }
            js = StringOps.trim(js).toString();
            if (js.length() == 0) return null;
            if (!StringUtils2.startsWith(js, "{", false)) return null;
            JSONObject obj = new JSONObject(js);
            if (Checks.areEqual(obj.optString("state"), "ok")) {
                loggedIn = true;
            }
            return obj;
        } catch (Throwable t) {
            String m = t.getMessage();
            AppLog.append("[知到] qrState 异常: " + StringOps.take(m == null ? t.toString() : m, 300));
            return null;
        }
    }

    // 导出当前 Python 侧会话信息
    public static JSONObject getSessionDump() {
        try {
            String js = "";
            if (module != null) {
                PyObject r = module.callAttr("zhs_session_dump");
                if (r != null) js = r.toString();
            }
            js = StringOps.trim(js).toString();
            // Empty output and output that is not an object both give null, and only the first 120
            // chars are logged.
            if (js.length() == 0 || !StringUtils2.startsWith(js, "{", false)) {
                AppLog.append("[知到] sessionDump 返回非对象: " + StringOps.take(js, 120));
                return null;
            }
            return new JSONObject(js);
        } catch (Throwable t) {
            String m = t.getMessage();
            AppLog.append("[知到] sessionDump 异常: " + StringOps.take(m == null ? t.toString() : m, 300));
            return null;
        }
    }

    /**
     * 在外部存储目录下创建 py.log。
     */
    public static void initExternalLog(Context ctx) {
        try {
            // Null when external storage is not available. logFile then keeps its earlier value.
            File dir = ctx.getExternalFilesDir(null);
            if (dir == null) return;
            // noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
            File out = new File(dir, "py.log");
            IoUtils.writeText(out, "");
            PythonBridge.logFile = out;
            AppLog.append("[PY] 外部日志: " + out.getAbsolutePath());
        } catch (Throwable t) {
            AppLog.append("[PY] 外部日志初始化失败: " + (t.getMessage() == null ? "" : t.getMessage()));
        }
    }

    /**
     * 外部存储中的 py.log。
     */
    public static File logFile = null;
}
