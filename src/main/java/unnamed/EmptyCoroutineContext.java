package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

/**
 * A context with no elements. get is always null, minusKey returns this, plus returns its
 * argument, and fold returns the initial value unchanged.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return obj;
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey contextKey) {
        Checks.checkNotNullParameter(contextKey, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        // Constant, because there is only one empty context.
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey contextKey) {
        Checks.checkNotNullParameter(contextKey, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        Checks.checkNotNullParameter(coroutineContext, "context");
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
