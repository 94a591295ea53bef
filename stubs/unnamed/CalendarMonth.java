// Stand-in for Material's datepicker.Month (package-private there): a year and a 0-based month.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CalendarMonth implements Parcelable {
    public static final Parcelable.Creator<CalendarMonth> CREATOR = new ParcelCreator(3);
    public final int year;
    public final int month;

    private CalendarMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Unlike Material's Month, an out-of-range month is kept, not rolled over.
     */
    public static CalendarMonth create(int year, int month) {
        return new CalendarMonth(year, month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }
}
