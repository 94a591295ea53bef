/*
 * Contract for an object that exposes a single value, returned untyped as Object.
 */
package unnamed;

public interface ValueHolder2 {
    Object getValue();
}
