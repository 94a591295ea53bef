// Stand-in for kotlinx.coroutines' internal Symbol (kotlinx is not on the class path): a named marker value.
package unnamed;

public final class NamedToken {
    public final int kind;
    public final String name;

    public NamedToken(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}
