/*
 * Reads theme colors from a typed array resource, with one getter per attribute index, each with
 * its own default color.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeColorUtils {
	private static int getColorFromArray(Context context, int index, int id, int def) {
		TypedArray array = null;
        try {
            array = context.getResources().obtainTypedArray(index);
        } catch (Exception e) {
        }
        // If the array can't be obtained, the result is 0, not the given default; def applies only
        // when the attribute at id is unset.
        if (array == null)
            return 0;
		int res = array.getColor(id, def);
        // The array is recycled after reading, so it must not be used again.
        array.recycle();
        return res;
	}
	public static int getFontColor(Context context, int index) {
		return getColorFromArray(context, index, AdSdkResourceIds.AdSDKTheme_newssdk_common_font_color, 0x2c2c2c);
	}
	public static int getFontColorHasRead(Context context, int index) {
		return getColorFromArray(context, index, AdSdkResourceIds.AdSDKTheme_newssdk_common_font_color_hasread, 0x878787);
	}
	public static int getFontColorSecondLevel(Context context, int index) {
		return getColorFromArray(context, index, AdSdkResourceIds.AdSDKTheme_newssdk_common_font_color_second_level, 0x878787);
	}
	public static int getApullAppAdColor(Context context, int index) {
		return getColorFromArray(context, index, AdSdkResourceIds.AdSDKTheme_newssdk_apull_app_ad, 0xb2b2b2);
	}
}
