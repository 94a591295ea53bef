/*
 * Linear layout manager whose smooth scrolls are run by a ListSmoothScroller built from the
 * RecyclerView's context and aimed at the requested position; the state argument is not used.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothScrollLayoutManager extends LinearLayoutManager {
  @Override
  public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    RecyclerView.SmoothScroller smoothScroller = new ListSmoothScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    this.startSmoothScroll(smoothScroller);
  }

  public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }
}
