/*
 * Item decoration that holds a MaterialCalendar and acts in onDraw only for a RecyclerView whose
 * adapter is a GridAdapter laid out by a GridLayoutManager.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.datepicker.MaterialCalendar;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {
    public final MaterialCalendar calendar;

    public GridDividerDecoration(MaterialCalendar calendarState) {
        this.calendar = calendarState;
        Checks.createCalendar(null);
        Checks.createCalendar(null);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Both instanceof checks must pass; any other adapter or layout manager leaves the canvas
        // untouched.
        if ((recyclerView.getAdapter() instanceof GridAdapter) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            GridAdapter adapter = (GridAdapter) recyclerView.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            this.calendar.getClass();
            throw null;
        }
    }
}
