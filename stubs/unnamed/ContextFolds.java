// Stand-in for the fold lambdas of kotlinx.coroutines' internal ThreadContextKt (countAll, findOne, updateState);
// ContextElement2 stands for ThreadContextElement.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextFolds {
    /** 0 without thread elements, the element itself when there is one, else their count. */
    public static final Function2<Object, CoroutineContext.Element, Object> COUNT = (count, element) -> {
        if (!(element instanceof ContextElement2)) return count;
        int n = count instanceof Integer ? (Integer) count : 1;
        return n == 0 ? element : (Object) (n + 1);
    };

    public static final Function2<Object, CoroutineContext.Element, Object> FIND =
            (found, element) -> found != null ? found : element instanceof ContextElement2 ? element : null;

    public static final Function2<Object, CoroutineContext.Element, Object> UPDATE = (state, element) -> {
        if (element instanceof ContextElement2) {
            ThreadStateArray array = (ThreadStateArray) state;
            array.elements[array.size++] = element;
        }
        return state;
    };
}
