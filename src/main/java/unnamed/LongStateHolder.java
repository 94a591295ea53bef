package unnamed;

/**
 * Mutable holder for a single long, starting at 0.
 */
public final class LongStateHolder extends StateBase {
	public long value = 0;
}
