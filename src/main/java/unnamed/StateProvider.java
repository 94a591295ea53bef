package unnamed;

/**
 * isActive and getState are separate calls, each read independently.
 */
public interface StateProvider {
    boolean isActive();

    ProviderState getState();
}
