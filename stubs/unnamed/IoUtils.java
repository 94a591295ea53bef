// Stand-in for kotlin.io.FilesKt.writeText, kotlin's createCoroutineUnintercepted and kotlinx's REMOVED_TASK symbol under the renamed name the decompiled files call.
package unnamed;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class IoUtils {
    public static final Token REMOVED = new Token();

    public static void writeText(File file, String text) { FilesKt.writeText(file, text, Charsets.UTF_8); }

    public static Object createContinuation(Object receiver, Object completion, Function2 block) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, (Continuation) completion);
    }
}
