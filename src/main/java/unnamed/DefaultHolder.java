package unnamed;

/**
 * Adds no state or behaviour to DataBase.
 */
public final class DefaultHolder extends DataBase {
}
