package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.resources.MaterialAttributes;

import top.quatafen.y7.R;

public final class LineHeightTextView extends AppCompatTextView {
    /**
     * Tries the indexes in order and returns the first non-negative pixel size. Returns -1 if none
     * resolves or the list is empty.
     */
    public static int resolveFirstDimension(Context ctx, TypedArray a, int... idxList) {
        int result = -1;
        for (int i = 0; i < idxList.length && result < 0; i++) {
            int idx = idxList[i];
            TypedValue tv = new TypedValue();
            // A theme attribute reference is resolved against the current theme.
            if (a.getValue(idx, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray ta2 = ctx.getTheme().obtainStyledAttributes(new int[]{tv.data});
                int tmp = ta2.getDimensionPixelSize(0, -1);
                ta2.recycle();
                result = tmp;
                continue;
            }
            result = a.getDimensionPixelSize(idx, -1);
        }
        return result;
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // androidx.appcompat.widget.AppCompatTextView
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // Applies the appearance's line height only when the theme flag is true or absent.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, com.google.android.material.R.styleable.MaterialTextAppearance);
            int resolveFirstDimension = resolveFirstDimension(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // A negative result means nothing resolved, so the current line height is kept.
            if (resolveFirstDimension >= 0) {
                setLineHeight(resolveFirstDimension);
            }
        }
    }
}
