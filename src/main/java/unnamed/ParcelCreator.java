package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.material.datepicker.DateValidatorPointForward;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads must follow the writer's order exactly: three months, a date value, then an int.
        // month3 is read third but passed fourth, after dateVal.
        switch (type) {
            case 0:
                CalendarMonth month = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                CalendarMonth month2 = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                CalendarMonth month3 = (CalendarMonth) parcel.readParcelable(CalendarMonth.class.getClassLoader());
                DateValidatorPointForward dateVal = (DateValidatorPointForward) parcel.readParcelable(DateValidatorPointForward.class.getClassLoader());
                CalendarConstraints calendarConstraints = new CalendarConstraints(month, month2, dateVal, month3, parcel.readInt());
                return calendarConstraints;
            case 1:
                return DateValidatorPointForward.from(parcel.readLong());
            case 2:
                final ParcelState savedState =
                        new ParcelState(parcel);
                savedState.storedValue = (Integer) parcel.readValue(ParcelState.class.getClassLoader());
                return savedState;
            default:
                // Reads two ints, in that order.
                return CalendarMonth.create(parcel.readInt(), parcel.readInt());
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Must use the same type codes as createFromParcel.
        switch (type) {
            case 0:
                return new CalendarConstraints[i];
            case 1:
                return new DateValidatorPointForward[i];
            case 2:
                return new ParcelState[i];
            default:
                return new CalendarMonth[i];
        }
    }
}
