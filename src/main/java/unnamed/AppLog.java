/*
 * Keeps an in-memory log of timestamped lines and passes each new line to registered callbacks.
 * debug records a line only while debugOn is set. append drops noisy lines unless debugOn is set,
 * prefixes the rest with the time, and stores them in a list capped at 600 lines. It then calls
 * every listener with the stamped line. Each shared list is guarded by synchronizing on itself,
 * and listeners are invoked outside that lock, over what ListUtils.copyOf returns for them.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public abstract class AppLog {
    public static volatile boolean debugOn;
    public static final List noiseKeywords = KotlinSupport.listOf(new String[]{"Fixing other info", "New info:", "<script", "<link", "<meta", "MathJax", "console.", "function(", "</body>", "chaoxingRobot", "otherInfo=", "enc=", "dtoken=", "cookie 写入", "Job 已", "Traceback", "  File \"", "Requested to", "Session", "HTTP/1.1"});
    public static final ArrayList recentLines = new ArrayList();
    public static final ArrayList listeners = new ArrayList();
    /**
     * SimpleDateFormat is not thread-safe, so every format call below holds this object's lock.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    public static void debug(String s) {
        KotlinSupport.checkNotNullParameter(s, "msg");
        if (!debugOn) {
            return;
        }
        append(s);
    }

    public static void append(String str) {
        KotlinSupport.checkNotNullParameter(str, "msg");
        // Unless debugging is on, long lines, markup and known noise are dropped
        if (!debugOn) {
            if (str.length() > 220 || StringCheck.contains(StringUtils.trim(str).toString(), "<", false)) {
                return;
            }
            Iterator iterator = noiseKeywords.iterator();
            while (iterator.hasNext()) {
                // Keywords only match at the start of the line, so a keyword that appears later in
                // the line does not drop it.
                if (StringUtils.startsWith(str, (String) iterator.next(), false)) {
                    return;
                }
            }
        }
        String stamp;
        synchronized (timeFormat) {
            stamp = timeFormat.format(new Date());
        }
        String line = "[" + stamp + "] " + str;
        synchronized (recentLines) {
            recentLines.add(line);
            // Removes one oldest line per append once the list passes 600, so after each call it
            // holds at most 600; the 601st line pushes out the first.
            if (recentLines.size() > 600) {
                recentLines.remove(0);
            }
        }
        Iterable iterable;
        synchronized (listeners) {
            iterable = ListUtils.copyOf(listeners);
        }
        Iterator<Function1> iterator2 = ((Iterable<Function1>) iterable).iterator();
        while (iterator2.hasNext()) {
            iterator2.next().invoke(line);
        }
    }
}
