// Stand-in for Material's datepicker.CalendarConstraints: 1.4.0 has only a private constructor over its package-private Month.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CalendarConstraints implements Parcelable {
    public static final Parcelable.Creator<CalendarConstraints> CREATOR = new ParcelCreator(0);
    public final CalendarMonth start;
    public final CalendarMonth end;
    public final com.google.android.material.datepicker.CalendarConstraints.DateValidator validator;
    public final CalendarMonth openAt;
    public final int firstDayOfWeek;

    /**
     * Material's constructor throws when openAt falls before start or after end; this one stores
     * the months unchecked.
     */
    public CalendarConstraints(CalendarMonth start, CalendarMonth end,
            com.google.android.material.datepicker.CalendarConstraints.DateValidator validator, CalendarMonth openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The order ParcelCreator kind 0 reads back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(start, 0);
        dest.writeParcelable(end, 0);
        dest.writeParcelable(openAt, 0);
        dest.writeParcelable(validator, 0);
        dest.writeInt(firstDayOfWeek);
    }
}
