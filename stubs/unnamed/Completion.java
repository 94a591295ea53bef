// Stand-in for kotlin.coroutines.Continuation over the tree's own CoroutineContext copy.
package unnamed;

public interface Completion {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
