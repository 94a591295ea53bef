// Stand-in for the renamed library interface (type only) that TaggedValue implements and LoginWebTask passes on.
package unnamed;

public interface ValueHolder {
}
