// Stand-in for Material's ShapeAppearanceModel, whose fields are package-private and whose corners are typed CornerTreatment.
package unnamed;

import com.google.android.material.shape.CornerSize;

public class ShapeAppearance {
    public ViewUtils topRightCorner;
    public ViewUtils bottomRightCorner;
    public ViewUtils bottomLeftCorner;
    public ViewUtils topLeftCorner;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public CornerSize topLeftCornerSize;
}
