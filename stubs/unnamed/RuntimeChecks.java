// Stand-in for two kotlin-stdlib helpers: addSuppressed (public, handed on) and checkRadix (internal to kotlin.text).
package unnamed;

import kotlin.ExceptionsKt;

public final class RuntimeChecks {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        ExceptionsKt.addSuppressed(target, suppressed);
    }

    public static void checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
    }
}
