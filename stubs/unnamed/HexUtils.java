// Stand-in for kotlin.collections.ArraysKt.joinToString over a byte array under the renamed name the decompiled files call.
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class HexUtils {
    public static String toHex(byte[] bytes, Function1 format) { return ArraysKt.joinToString(bytes, "", "", "", -1, "...", format); }
}
