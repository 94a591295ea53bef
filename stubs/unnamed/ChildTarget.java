// Stand-in for a marker interface that R8 merged into TaggedValue; no library twin was found.
package unnamed;

public interface ChildTarget {
}
