/*
 * Reads a drawable or a color from a theme's styled attributes, by index into an attribute array.
 * The short forms use the shared AttrRes.QihooAccountThemeAttr array.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ThemeUtils {
    
    public static Drawable getThemeDrawable(Resources.Theme theme,int theme_index){
        return getThemeDrawableFromAttrs(theme, AttrRes.QihooAccountThemeAttr, theme_index);
    }
    
    public static Drawable getThemeDrawableFromAttrs(Resources.Theme theme, int[] attrs,int theme_index){
        TypedArray array = theme.obtainStyledAttributes(attrs);
        Drawable drawable = null;
        if(array != null){
            // theme_index is a position within attrs, not an attribute id.
            drawable = array.getDrawable(theme_index);
            // Each TypedArray is recycled after its single read.
            array.recycle();
        }
        return drawable;
    }
    
    public static int getThemeColor(Resources.Theme theme,int theme_index){
        return getThemeColorFromAttrs(theme, AttrRes.QihooAccountThemeAttr, theme_index);
    }
    
    public static int getThemeColorFromAttrs(Resources.Theme theme, int[] attrs,int theme_index){
        TypedArray array = theme.obtainStyledAttributes(attrs);
        int color=0;
        if(array != null){
            // Falls back to 0, fully transparent, when the attribute is not defined in the theme.
            color = array.getColor(theme_index,0);
            array.recycle();
        }
        return color;
    }
}
