package unnamed;

import android.content.Context;
import android.provider.Settings;
import java.io.Closeable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * File helpers, the device code sent with the card key, and the element lookups of the tree's
 * CoroutineContext copy.
 */
public final class FileUtils {
    public static String readFileText(File file) { return FilesKt.readText(file, StandardCharsets.UTF_8); }

    public static void closeQuietly(Closeable closeable, Throwable cause) { CloseableKt.closeFinally(closeable, cause); }

    // Uppercase hex of the first 8 bytes of SHA-256 over ANDROID_ID; "" if that fails.
    public static String deviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(id.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) hex.append(String.format("%02X", digest[i]));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static CoroutineContextElement getElement(CoroutineContextElement element, CoroutineContextKey key) {
        return Intrinsics.areEqual(element.getKey(), key) ? element : null;
    }

    public static CoroutineContext minusElement(CoroutineContextElement element, CoroutineContextKey key) {
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }
}
