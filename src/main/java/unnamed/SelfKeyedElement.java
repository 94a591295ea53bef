/*
 * Singleton context element that is also its own key, so getKey returns the instance itself. fold
 * applies the function once, to the initial value and this element. get and minusKey delegate to
 * FileUtils helpers, and plus joins contexts through CombinedContext.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SelfKeyedElement implements CoroutineContextElement, CoroutineContextKey {
    public static final SelfKeyedElement INSTANCE = new SelfKeyedElement();

    @Override
    public final Object fold(Object initial, Function2 function2) {
        return function2.invoke(initial, this);
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey coroutineContextKey) {
        return FileUtils.getElement(this, coroutineContextKey);
    }

    @Override
    public final CoroutineContextKey getKey() {
        return this;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey coroutineContextKey) {
        return FileUtils.minusElement(this, coroutineContextKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // A null context is rejected with an exception before any combining happens.
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        return CombinedContext.plusContext(this, coroutineContext);
    }
}
