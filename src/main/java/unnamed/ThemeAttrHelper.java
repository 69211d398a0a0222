package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Theme-mode views: finds which theme attribute ("?attr/...") an XML attribute of the view names,
 * and applies that attribute's value from a theme.
 */
public class ThemeAttrHelper {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The theme attribute named by the view attribute, or -1 when it names none. */
    private static int getThemeAttr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        String value = attrs.getAttributeValue(ANDROID_NS, name);
        if (value != null && value.startsWith("?")) {
            try {
                return Integer.parseInt(value.substring(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static int getBackgroundAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "background");
    }

    public static int getTextColorAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "textColor");
    }

    public static int getTextAppearanceAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "textAppearance");
    }

    public static int getDrawableLeftAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "drawableLeft");
    }

    public static int getSrcAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "src");
    }

    public static int getAlphaAttr(AttributeSet attrs) {
        return getThemeAttr(attrs, "alpha");
    }

    public static void applyBackground(View view, Resources.Theme theme, int attr) {
        TypedArray a = theme.obtainStyledAttributes(new int[] {attr});
        try {
            view.setBackground(a.getDrawable(0));
        } finally {
            a.recycle();
        }
    }

    public static void applyTextColor(TextView view, Resources.Theme theme, int attr) {
        TypedArray a = theme.obtainStyledAttributes(new int[] {attr});
        try {
            if (a.hasValue(0)) {
                view.setTextColor(a.getColorStateList(0));
            }
        } finally {
            a.recycle();
        }
    }

    public static void applyTextAppearance(TextView view, Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true) && value.resourceId != 0) {
            view.setTextAppearance(value.resourceId);
        }
    }

    public static void applyDrawableLeft(TextView view, Resources.Theme theme, int attr) {
        TypedArray a = theme.obtainStyledAttributes(new int[] {attr});
        try {
            view.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(0), null, null, null);
        } finally {
            a.recycle();
        }
    }

    public static void applyImage(ImageView view, Resources.Theme theme, int attr) {
        TypedArray a = theme.obtainStyledAttributes(new int[] {attr});
        try {
            view.setImageDrawable(a.getDrawable(0));
        } finally {
            a.recycle();
        }
    }

    public static void applyAlpha(View view, Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_FLOAT) {
            view.setAlpha(value.getFloat());
        }
    }
}
