// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler (kotlinx is not on the class path).
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
    void handleException(CoroutineContext context, Throwable exception);
}
