// Stand-in for the default plus() of kotlin.coroutines.CoroutineContext and its internal CombinedContext,
// for the tree's own copy of that interface.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CombinedContext {
    public static CoroutineContext plusContext(CoroutineContext context, CoroutineContext other) {
        if (other == EmptyCoroutineContext.INSTANCE) return context;
        // Kotlin-stdlib's plus also moves any ContinuationInterceptor to the outermost place of
        // the result. This stub keeps the elements only in fold order.
        return (CoroutineContext) other.fold(context, (Function2<Object, Object, Object>) (acc, e) -> {
            CoroutineContextElement element = (CoroutineContextElement) e;
            return combine(((CoroutineContext) acc).minusKey(element.getKey()), element);
        });
    }

    private static CoroutineContext combine(CoroutineContext left, CoroutineContextElement element) {
        return left == EmptyCoroutineContext.INSTANCE ? element : new Combined(left, element);
    }

    private static final class Combined implements CoroutineContext {
        private final CoroutineContext left;
        private final CoroutineContextElement element;

        Combined(CoroutineContext left, CoroutineContextElement element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public Object fold(Object initial, Function2 operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public CoroutineContextElement get(CoroutineContextKey key) {
            CoroutineContextElement found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public CoroutineContext minusKey(CoroutineContextKey key) {
            if (element.get(key) != null) return left;
            CoroutineContext rest = left.minusKey(key);
            return rest == left ? this : combine(rest, element);
        }

        @Override
        public CoroutineContext plus(CoroutineContext other) {
            return plusContext(this, other);
        }
    }
}
