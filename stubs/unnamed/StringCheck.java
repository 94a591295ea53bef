// Stand-in for kotlin.text.StringsKt under the renamed name the decompiled files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringCheck {
    public static String repeat(CharSequence s, int n) { return StringsKt.repeat(s, n); }

    public static boolean contains(CharSequence s, CharSequence part, boolean ignoreCase) { return StringsKt.contains(s, part, ignoreCase); }

    // isNullOrBlank: FeedbackTask passes a nullable error text.
    public static boolean isBlank(CharSequence s) { return s == null || StringsKt.isBlank(s); }
}
