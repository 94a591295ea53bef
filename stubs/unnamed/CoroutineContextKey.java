// Stand-in for kotlin.coroutines.CoroutineContext.Key of the tree's own CoroutineContext copy (type only).
package unnamed;

public interface CoroutineContextKey {
}
