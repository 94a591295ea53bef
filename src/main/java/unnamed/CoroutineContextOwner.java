package unnamed;

/**
 * Implementations hand out their CoroutineContext through this single accessor.
 */
public interface CoroutineContextOwner {
    CoroutineContext getCoroutineContext();
}
