/*
 * Reads theme attribute references from a view's XML attributes and applies the values they
 * resolve to in a theme. The resolve methods return the attribute id that follows a leading '?',
 * or -1. The apply methods fetch that id from a Resources.Theme through a one-entry TypedArray,
 * set the value on the wrapped view and recycle the array.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public class ThemeAttributes {

	/**
	 * Scans the attributes in order and stops at the first match whose raw value starts with '?'.
	 * For example, "?123" gives 123. Returns -1 when the attribute is absent or holds a literal
	 * value, and a non-numeric rest throws NumberFormatException.
	 */
	public static int resolveThemeAttr(AttributeSet attrs, int attrId) {
		int result = -1;
		for (int i = 0, len = attrs.getAttributeCount(); i < len; ++i) {
			int foundId = attrs.getAttributeNameResource(i);
			if (foundId == attrId) {
				String colorId = attrs.getAttributeValue(i);
				if (colorId != null && (colorId.startsWith("?"))) {
					result = Integer.valueOf((colorId).substring(1,
							colorId.length()));
					break;
				}
			}
		}
		return result;
	}

	public static int getBackgroundAttr(AttributeSet attrs) {
		return resolveThemeAttr(attrs, android.R.attr.background);
	}

	public static int getSrcAttr(AttributeSet attrs) {
		return resolveThemeAttr(attrs, android.R.attr.src);
	}

	public static int getTextAppearanceAttr(AttributeSet attrs) {
		return resolveThemeAttr(attrs, android.R.attr.textAppearance);
	}

	public static int getTextColorAttr(AttributeSet attrs) {
		return resolveThemeAttr(attrs, android.R.attr.textColor);
	}

	public static int getDrawableLeftAttr(AttributeSet attrs) {
		return resolveThemeAttr(attrs, android.R.attr.drawableLeft);
	}

	public static int getHintColorAttr(AttributeSet attrs) {
		return resolveThemeAttr(attrs, android.R.attr.textColorHint);
	}

	public static int getAlphaAttr(AttributeSet attrs) {
		return resolveThemeAttr(attrs, android.R.attr.alpha);
	}

	public static void applyBackground(ThemeAware view, Resources.Theme theme, int attrId) {
		// The array must be recycled after reading. Each apply method does so after using index 0,
		// which maps to the single requested attribute.
		TypedArray a = theme.obtainStyledAttributes(new int[] { attrId });
		Drawable background = a.getDrawable(0);
		if (view != null) {
			// A null drawable removes the background.
			view.getView().setBackgroundDrawable(background);
		}
		a.recycle();
	}

	public static void applyImage(ThemeAware view, Resources.Theme theme, int attrId) {
		TypedArray a = theme.obtainStyledAttributes(new int[] { attrId });
		Drawable src = a.getDrawable(0);
		if (view != null) {
			if ((view instanceof ImageView)) {
				((ImageView) view.getView()).setImageDrawable(src);
			}
		}
		a.recycle();
	}

	public static void applyTextAppearance(ThemeAware view, Resources.Theme theme,
			int attrId) {
		TypedArray a = theme.obtainStyledAttributes(new int[] { attrId });
		// Gives 0 when the attribute does not resolve to a resource.
		int style = a.getResourceId(0, 0);

		if (view != null) {
			if ((view instanceof TextView)) {
				((TextView) view.getView()).setTextAppearance(
						view.getView().getContext(), style);
			}
		}
		a.recycle();
	}

	public static void applyTextColor(ThemeAware view, Resources.Theme theme, int attrId) {
		TypedArray a = theme.obtainStyledAttributes(new int[] { attrId });
		// An unresolved color falls back to 0, which is fully transparent.
		int color = a.getColor(0, 0);
		if (view != null) {
			if ((view instanceof TextView)) {
				((TextView) view.getView()).setTextColor(color);
			}
		}
		a.recycle();
	}

	public static void applyDrawableLeft(ThemeAware view, Resources.Theme theme,
			int attrId) {
		TypedArray a = theme.obtainStyledAttributes(new int[] { attrId });
		Drawable leftIcon = a.getDrawable(0);
		if (view != null) {
			if ((view instanceof TextView)) {
				((TextView) view.getView())
						.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null,
								null, null);
			}
		}
		a.recycle();
	}

	public static void applyHintColor(ThemeAware view, Resources.Theme theme, int attrId) {
		TypedArray a = theme.obtainStyledAttributes(new int[] { attrId });
		int color = a.getColor(0, 0);
		if (view != null) {
			if ((view instanceof TextView)) {
				((TextView) view.getView()).setHintTextColor(color);
			}
		}
		a.recycle();
	}

	public static void applyAlpha(ThemeAware view, Resources.Theme theme, int attrId) {
		TypedArray a = theme.obtainStyledAttributes(new int[] { attrId });
		// Defaults to fully opaque when the attribute holds no float.
		float alpha = a.getFloat(0, 1);
		if (view != null) {
			view.getView().setAlpha(alpha);
		}
		a.recycle();
	}
}
