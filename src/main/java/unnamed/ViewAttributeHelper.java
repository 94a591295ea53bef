/*
 * Static helpers that each forward one platform call. Most register a named property on a
 * view-inspector PropertyMapper and return the id it assigns. One turns off status bar contrast
 * enforcement on a window, and two save a CoordinatorLayout's styleable attribute data.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.function.IntFunction;

public abstract class ViewAttributeHelper {
	/**
	 * Each mapper helper passes a fixed property name with the caller's attribute id; the
	 * inspector later uses the returned id when reading the property value.
	 */
	public static int mapCheckMarkTint(PropertyMapper mapper, int attrId) {
		int id = mapper.mapObject("checkMarkTint", attrId);
		return id;
	}
	
	public static int mapCheckMarkTintMode(PropertyMapper mapper, int attrId) {
		int id = mapper.mapObject("checkMarkTintMode", attrId);
		return id;
	}
	
	public static int mapTint(PropertyMapper mapper, int id) {
		int mappedId = mapper.mapObject("tint", id);
		return mappedId;
	}
	
	public static int mapTintMode(PropertyMapper mapper, int id) {
		int mappedId = mapper.mapObject("tintMode", id);
		return mappedId;
	}
	
	public static int mapBaselineAligned(PropertyMapper mapper) {
		int id = mapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
		return id;
	}
	
	public static int mapAutoSizeMaxTextSize(PropertyMapper mapper, int i) {
		int id = mapper.mapInt("autoSizeMaxTextSize", i);
		return id;
	}
	
	/**
	 * The mapping function turns each stored int into its enum name for display.
	 */
	public static int mapAutoSizeTextType(PropertyMapper mapper, int i, IntFunction mapping) {
		int id = mapper.mapIntEnum("autoSizeTextType", i, mapping);
		return id;
	}
	
	public static void disableStatusBarContrast(Window window) {
		window.setStatusBarContrastEnforced(false);
	}

	
/**
 * Passes the caller's value as defStyleRes with a zero defStyleAttr; saveAttributeDataAtEnd does
 * the reverse, passing defStyleAttr with a zero defStyleRes.
 */
public static void saveAttributeDataAtStart(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attrsSet, TypedArray array, int defStyleRes) {
	layout.saveAttributeDataForStyleable(context, attrs, attrsSet, array, 0, defStyleRes);
}

public static int mapAutoSizeMinTextSize(PropertyMapper mapper, int i) {
	int id = (mapper).mapInt("autoSizeMinTextSize", i);
	return id;
}

public static void saveAttributeDataAtEnd(CoordinatorLayout layout, Context context, int[] attrs, AttributeSet attrsSet, TypedArray array, int defStyleAttr) {
	layout.saveAttributeDataForStyleable(context, attrs, attrsSet, array, defStyleAttr, 0);
}

public static int mapAutoSizeStepGranularity(PropertyMapper mapper, int i) {
	int id = mapper.mapInt("autoSizeStepGranularity", i);
	return id;
}

public static int mapButtonTint(PropertyMapper mapper, int attrId) {
	int id = mapper.mapObject("buttonTint", attrId);
	return id;
}

public static int mapButtonTintMode(PropertyMapper mapper, int attrId) {
	int id = mapper.mapObject("buttonTintMode", attrId);
	return id;
}

}
