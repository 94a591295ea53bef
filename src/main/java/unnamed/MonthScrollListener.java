package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MonthScrollListener extends RecyclerView.OnScrollListener {
    public final com.google.android.material.datepicker.c constraints;
    public final MaterialButton button;
    public final CalendarState calendar;

    public MonthScrollListener(CalendarState calendarState, com.google.android.material.datepicker.c constraints, MaterialButton materialButton) {
        this.calendar = calendarState;
        this.constraints = constraints;
        this.button = materialButton;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 0 is SCROLL_STATE_IDLE, so the label is announced once per settled scroll rather
        // than on every frame.
        if (i == 0) {
            recyclerView.announceForAccessibility(this.button.getText());
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int position;
        // Scrolling back picks the first visible month and scrolling forward picks the last, so
        // the header follows the month coming into view.
        if (i < 0) {
            position = ((LinearLayoutManager) this.calendar.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            position = ((LinearLayoutManager) this.calendar.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        Calendar monthCalendar = Checks.copyCalendar(this.constraints.a.d.d);
        // Field 2 is Calendar.MONTH. Adding 3 to a January start gives April, and working on a
        // copy leaves the start unchanged.
        monthCalendar.add(2, position);
        this.calendar.currentMonth = new CalendarMonth(monthCalendar);
        Calendar firstDay = Checks.copyCalendar(this.constraints.a.d.d);
        firstDay.add(2, position);
        // Field 5 is DAY_OF_MONTH, pinned to 1 so the label is built from the month's first day.
        firstDay.set(5, 1);
        Calendar monthStart = Checks.copyCalendar(firstDay);
        monthStart.get(2);
        monthStart.get(1);
        monthStart.getMaximum(7);
        monthStart.getActualMaximum(5);
        monthStart.getTimeInMillis();
        long timeInMillis = monthStart.getTimeInMillis();
        this.button.setText(Checks.getDateFormat("yMMMM", Locale.getDefault()).format(new Date(timeInMillis)));
    }
}
