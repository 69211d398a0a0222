package unnamed;

import android.util.AttributeSet;

/** ThemeAttrHelper under the name the browserbase views use. */
public class ThemeAttrUtils extends ThemeAttrHelper {

    public static int parseTextColorAttr(AttributeSet attrs) {
        return getTextColorAttr(attrs);
    }

    public static int parseBackgroundAttr(AttributeSet attrs) {
        return getBackgroundAttr(attrs);
    }
}
