package unnamed;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableUtils{

    /**
     * 获取设置了颜色滤镜的Drawable
     */
    public static Drawable getColorFilteredDrawable(Resources resources, int drawableId, int colorId, PorterDuff.Mode colorFilter) {
        // colorId is a color resource id, resolved with getColor, not a color value. The filter is
        // set on a mutated copy of the drawable that getDrawable returns.
        Drawable drawable = resources.getDrawable(drawableId).mutate();
        drawable.setColorFilter(resources.getColor(colorId), colorFilter);
        return drawable;
    }

    /**
     * 获取清除了颜色滤镜的Drawable
     */
    public static Drawable getClearedDrawable(Resources resources, int drawableId) {
        Drawable drawable = resources.getDrawable(drawableId);
        drawable.clearColorFilter();
        return drawable;
    }
}
