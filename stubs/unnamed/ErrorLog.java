// Stand-in for the R8 outline helpers the decompiled files call under this name (log a message with its detail; material's DateSelector cast check).
package unnamed;

import android.os.Parcelable;
import com.google.android.material.datepicker.DateSelector;

public final class ErrorLog {
    public static void append(String message, String detail) { AppLog.append(message + detail); }

    public static void validateSelector(Parcelable selector) { DateSelector.class.cast(selector); }
}
