// Stand-in for kotlin.text.StringsKt under the renamed name the decompiled files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringOps {
    public static CharSequence trim(String s) { return StringsKt.trim((CharSequence) s); }

    public static String take(String s, int n) { return StringsKt.take(s, n); }
}
