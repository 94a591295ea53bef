// Stand-in for the Key of kotlinx.coroutines' CoroutineExceptionHandler (kotlinx is not on the class path).
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextKeys {
    public static final CoroutineContext.Key<ExceptionHandler> EXCEPTION_HANDLER = new CoroutineContext.Key<ExceptionHandler>() {
    };
}
