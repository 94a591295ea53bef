// Stand-in for kotlin.coroutines.CoroutineContext.Element, as the element of the tree's own CoroutineContext copy.
package unnamed;

public interface CoroutineContextElement extends CoroutineContext {
    CoroutineContextKey getKey();
}
