// Stand-in for an R8 outline helper: the null check left before a call whose target R8 removed.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CodeOutlines {
    public static void failOn(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
