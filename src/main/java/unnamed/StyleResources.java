/*
 * Holds an EndIconController owner, two style resource ids read from a TintTypedArray at
 * construction, and an initially empty int-keyed SparseArray cache.
 */
package unnamed;

import android.util.SparseArray;

import androidx.appcompat.widget.TintTypedArray;

public final class StyleResources {
    public final EndIconController owner;
    public final int primaryStyleRes;
    public final int secondaryStyleRes;
    public final SparseArray cache = new SparseArray<>();

    public StyleResources(EndIconController endIconDelegates, TintTypedArray tintTypedArray) {
        this.owner = endIconDelegates;
        // getResourceId yields the default 0 when that attribute index holds no resource.
        this.primaryStyleRes = tintTypedArray.getResourceId(28, 0);
        this.secondaryStyleRes = tintTypedArray.getResourceId(52, 0);
    }
}
