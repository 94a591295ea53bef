/*
 * Reads a text appearance style into fields and applies them to a TextPaint: typeface, size,
 * color, shadow and letter spacing. The typeface comes from a font resource when one is set,
 * otherwise from the family name or the generic family type. resolveTypeface supplies that
 * fallback, loadTypeface loads blocking, and loadTypefaceAsync requests the font and reports
 * through a callback. fontResolved records that loading has settled. applyDrawState sets color and
 * shadow after applyMeasureState sets typeface and size.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.MaterialResources;

public final class TextAppearance {
	public float textSize;
	public final ColorStateList textColor;
	public final float letterSpacing;
	public final int textStyle, fontFamilyType, fontResourceId;
	public final String fontFamilyName;
	public final boolean hasLetterSpacing;
	public final float shadowDx, shadowDy, shadowRadius;
	public final ColorStateList shadowColor;
	/**
	 * Set by loadTypeface, and by loadTypefaceAsync when there is no font resource or the request
	 * throws; while true, loadTypeface returns typeface without loading again.
	 */
	public boolean fontResolved = false;
	public Typeface typeface;
	
	public TextAppearance(Context context, int textAppearanceId) {
		super();
		TypedArray a = context.obtainStyledAttributes(textAppearanceId, com.google.android.material.R.styleable.TextAppearance);
		textSize = a.getDimension(0, 0.0f);
		textColor = MaterialResources.getColorStateList(context, a, 3);
		MaterialResources.getColorStateList(context, a, 4);
		MaterialResources.getColorStateList(context, a, 5);
		textStyle = a.getInt(2, 0);
		fontFamilyType = a.getInt(1, 1);
		// When index 12 has a value it supplies both the font resource and the family name;
		// otherwise index 10 does.
		int ff = a.hasValue(12) ? 12 : 10;
		fontResourceId = a.getResourceId(ff, 0);
		fontFamilyName = a.getString(ff);
		a.getBoolean(14, false);
		shadowColor = MaterialResources.getColorStateList(context, a, 6);
		shadowDx = a.getFloat(7, 0.0f);
		shadowDy = a.getFloat(8, 0.0f);
		shadowRadius = a.getFloat(9, 0.0f);
		// The first array is recycled before the second is obtained, so nothing may be read from
		// it after this point.
		a.recycle();
		TypedArray b = context.obtainStyledAttributes(textAppearanceId, com.google.android.material.R.styleable.MaterialTextAppearance);
		hasLetterSpacing = b.hasValue(0);
		letterSpacing = b.getFloat(0, 0.0f);
		b.recycle();
	}
	
	
	/**
	 * Keeps an existing typeface; otherwise tries the family name with textStyle, and only if that
	 * gives nothing picks a generic family by fontFamilyType (1 sans serif, 2 serif, 3 monospace,
	 * else default) styled with textStyle.
	 */
	public final void resolveTypeface() {
		Typeface face = typeface;
		if (face == null) {
			String fontFamilyName = this.fontFamilyName;
			if (fontFamilyName != null) face = Typeface.create(fontFamilyName, this.textStyle);
		}
		if (face == null) {
			switch (this.fontFamilyType) {
				case 1: face = Typeface.SANS_SERIF; break;
				case 2: face = Typeface.SERIF; break;
				case 3: face = Typeface.MONOSPACE; break;
				default: face = Typeface.DEFAULT; break;
			}
			face = Typeface.create(face, this.textStyle);
		}
		typeface = face;
	}
	
	
	public final Typeface loadTypeface(Context context) {
		if (this.fontResolved) return this.typeface;
		if (!context.isRestricted()) {
			try {
				Typeface typeFaceResult = ResourcesCompat.getFont(context, this.fontResourceId);
				this.typeface = typeFaceResult;
				// A loaded font is re-created with textStyle so the requested style applies; if
				// getFont throws, typeface keeps its earlier value and resolveTypeface below fills
				// it when still null.
				if (typeFaceResult != null) this.typeface = Typeface.create(typeFaceResult, this.textStyle);
			}
			catch (Resources.NotFoundException ignored) {
			}
			catch (Exception ignored) {
			}
		}
		this.resolveTypeface();
		this.fontResolved = true;
		return this.typeface;
	}
	
	
	public final void loadTypefaceAsync(Context context, FontLoadCallback2 callback) {
		// A cached font is loaded at once through loadTypeface, which marks it resolved; otherwise
		// the fallback is set so callers can draw while the request runs.
		Typeface typeFaceCachedResult = this.fontResourceId != 0 ? ResourcesCompat.getCachedFont(context, this.fontResourceId) : null;
		if (typeFaceCachedResult != null) this.loadTypeface(context);
		else this.resolveTypeface();
		// With no font resource there is nothing to fetch, so the fallback is final and the
		// callback fires at once with it.
		if (this.fontResourceId == 0) this.fontResolved = true;
		if (this.fontResolved) {
			callback.onFontLoaded(this.typeface, true);
			return;
		}
		try {
			ResourcesCompat.getFont(context, this.fontResourceId, new FontRequestCallback(this, callback), null);
		}
		catch (Resources.NotFoundException e) {
			this.fontResolved = true;
			// Failures mark the font resolved so later calls stop retrying, and report 1 for a
			// missing resource or -3 for any other error.
			callback.onFontFailed(1);
		}
		catch (Exception e) {
			this.fontResolved = true;
			callback.onFontFailed(-3);
		}
	}
	
	
	public final void applyDrawState(Context context, TextPaint textPaint, FontLoadCallback2 callback) {
		applyMeasureState(context, textPaint, callback);
		ColorStateList colors = textColor;
		// Colors are picked for the paint's current drawable state, with the list's default when
		// the state has no entry; without a text color list a fixed color constant is used.
		textPaint.setColor(colors != null ? colors.getColorForState(textPaint.drawableState, colors.getDefaultColor()) : -16777216);
		// Without a shadow color list the color stays 0, while radius and offsets are still
		// applied.
		int shadowColorValue = 0;
		ColorStateList shC = shadowColor;
		if (shC != null) shadowColorValue = shC.getColorForState(textPaint.drawableState, shC.getDefaultColor());
		textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorValue);
	}
	
	
	public final void applyMeasureState(Context context, TextPaint textPaint, FontLoadCallback2 callback) {
		Typeface face = null;
		if (fontResourceId != 0) face = ResourcesCompat.getCachedFont(context, fontResourceId);
		// A cached font is applied at once; otherwise the fallback is applied now and the async
		// load starts, with TypefaceWrapperCallback given the context, paint and caller callback.
		if (face != null) applyTypefaceToPaint(context, textPaint, loadTypeface(context));
		else {
			resolveTypeface();
			applyTypefaceToPaint(context, textPaint, typeface);
			loadTypefaceAsync(context, new TypefaceWrapperCallback(this, context, textPaint, callback));
		}
	}
	
	
	public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
		Typeface face = typeface;
		Configuration configuration = context.getResources().getConfiguration();
		Typeface adjusted = TypefaceResolver.adjustForConfiguration(configuration, typeface);
		if (adjusted != null) face = adjusted;
		textPaint.setTypeface(face);
		// Style bits requested but not provided by the typeface are simulated
		int requestedStyle = this.textStyle, style = face.getStyle();
		// Example: textStyle BOLD_ITALIC (3) on a face of style BOLD (1) gives ~1 & 3 = 2, so only
		// italic is missing: fake bold stays off and skew becomes -0.25.
		int missingStyle = ~style & requestedStyle;
		boolean fakeBold = (missingStyle & Typeface.BOLD) != 0;
		textPaint.setFakeBoldText(fakeBold);
		float skewX = (missingStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f;
		textPaint.setTextSkewX(skewX);
		textPaint.setTextSize(textSize);
		// Letter spacing is set only when the style defines it; otherwise the paint keeps its
		// current spacing.
		if (hasLetterSpacing) textPaint.setLetterSpacing(letterSpacing);
	}
}
