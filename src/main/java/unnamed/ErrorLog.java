package unnamed;

import android.os.Parcelable;
import com.google.android.material.datepicker.DateSelector;

/** Shared helpers: log a message with its detail; the date picker's DateSelector cast check. */
public final class ErrorLog {
    public static void append(String message, String detail) { AppLog.append(message + detail); }

    public static void validateSelector(Parcelable selector) { DateSelector.class.cast(selector); }
}
