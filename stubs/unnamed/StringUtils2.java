// Stand-in for kotlin.text.StringsKt under the renamed name the decompiled files call.
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils2 {
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }

    // StringsKt.contains: DispatchRunnable looks for "已发送" in "已发送，谢谢！" / "发送失败：…".
    public static boolean matchesText(String s, String part, boolean ignoreCase) { return StringsKt.contains(s, part, ignoreCase); }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
}
