// Stand-in for kotlin.text.StringsKt under the renamed name the decompiled files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils2 {
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
}
