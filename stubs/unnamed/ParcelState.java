// Stand-in for a library view's saved state (unidentified): the base state plus one Integer, read by ParcelCreator kind 2.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ParcelState extends View.BaseSavedState {
    public static final Parcelable.Creator<ParcelState> CREATOR = new ParcelCreator(2);
    public Integer storedValue;

    public ParcelState(Parcel source) {
        super(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(storedValue);
    }
}
