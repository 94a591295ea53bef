// Stand-in for kotlin.text.StringsKt.trim under the renamed name the decompiled files call.
package unnamed;

import kotlin.text.StringsKt;

public final class Texts {
    public static CharSequence trim(String s) { return StringsKt.trim((CharSequence) s); }
}
