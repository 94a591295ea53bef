// Stand-in for Material's datepicker YearGridAdapter (package-private); type only.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
