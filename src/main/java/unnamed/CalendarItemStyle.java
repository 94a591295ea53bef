/*
 * Reads a MaterialCalendarItem style resource into insets, color lists, a stroke size and a shape
 * model, then returns a new CalendarItemStyle. The five named constants are separate plain
 * instances with no state of their own. fromStyleRes also returns a fresh empty instance: the
 * colors, size and shape it reads are discarded, and only the four insets are kept long enough to
 * be validated.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;

import androidx.core.util.Preconditions;

public class CalendarItemStyle implements CoroutineContextKey {
    public static final CalendarItemStyle DEFAULT_STYLE = new CalendarItemStyle();
    public static final CalendarItemStyle SELECTED_STYLE = new CalendarItemStyle();
    public static final CalendarItemStyle TODAY_STYLE = new CalendarItemStyle();
    public static final CalendarItemStyle RANGE_STYLE = new CalendarItemStyle();
    public static final CalendarItemStyle HEADER_STYLE = new CalendarItemStyle();

    public static CalendarItemStyle fromStyleRes(Context context, int i) {
        // A style id of 0 is rejected with IllegalArgumentException before any attribute is read.
        Preconditions.checkArgument(i != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialCalendarItem);
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        // Rect takes left, top, right, bottom, so attribute indices 0, 2, 1 and 3 fill those sides
        // in that order; a missing attribute gives 0 for its side.
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, obtainStyledAttributes.getDimensionPixelOffset(1, 0), obtainStyledAttributes.getDimensionPixelOffset(3, 0));
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 4);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 9);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 7);
        obtainStyledAttributes.getDimensionPixelSize(8, 0);
        ShapeAppearanceModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0)).build();
        // Every value is read before this recycle, because a recycled TypedArray must not be read
        // again.
        obtainStyledAttributes.recycle();
        CalendarItemStyle calendarItemStyle = new CalendarItemStyle();
        // A negative inset on any side throws IllegalArgumentException here, after the array has
        // been recycled and the result created.
        Preconditions.checkArgumentNonnegative(rect.left);
        Preconditions.checkArgumentNonnegative(rect.top);
        Preconditions.checkArgumentNonnegative(rect.right);
        Preconditions.checkArgumentNonnegative(rect.bottom);
        return calendarItemStyle;
    }
}
