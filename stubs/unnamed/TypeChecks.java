// Stand-in for an R8 leftover of a cast whose target type R8 removed: only the null check remains.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TypeChecks {
    public static void requireType(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
