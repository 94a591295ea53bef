// Stand-in for kotlinx.coroutines' internal handleUncaughtCoroutineException: hands the error to the thread's handler.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineInternals {
    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
