// Stand-in for the smooth scroller of Material's MaterialCalendar (package-private there): 100 ms per inch.
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class ListSmoothScroller extends LinearSmoothScroller {
    public ListSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100f / displayMetrics.densityDpi;
    }
}
