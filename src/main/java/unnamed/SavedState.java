/*
 * Parcelable view state holding three flags, a position and an offset, written after and read back
 * after the parent AbsSavedState data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState extends AbsSavedState {
  public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(0);
  public final boolean expanded;
  public final boolean hidden;
  public final int position;
  public final float offset;
  public final boolean checked;

  /**
   * Fields must be read in the order writeToParcel writes them: expanded, hidden, position,
   * offset, checked. Changing one side alone shifts every later field. Flags travel as bytes, and
   * any nonzero byte is read as true.
   */
  public SavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    this.expanded = source.readByte() != 0;
    this.hidden = source.readByte() != 0;
    this.position = source.readInt();
    this.offset = source.readFloat();
    this.checked = source.readByte() != 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeByte((byte)(this.expanded ? 1 : 0));
    out.writeByte((byte)(this.hidden ? 1 : 0));
    out.writeInt(this.position);
    out.writeFloat(this.offset);
    out.writeByte((byte)(this.checked ? 1 : 0));
  }
}
