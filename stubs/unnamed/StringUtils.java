// Stand-in for kotlin.text.StringsKt under the renamed name the decompiled files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static CharSequence trim(String s) { return StringsKt.trim((CharSequence) s); }

    public static String take(String s, int n) { return StringsKt.take(s, n); }

    /**
     * Same as take, which keeps the first n characters.
     */
    public static String truncate(String s, int n) { return StringsKt.take(s, n); }

    public static boolean contains(CharSequence s, CharSequence part, boolean ignoreCase) { return StringsKt.contains(s, part, ignoreCase); }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
}
