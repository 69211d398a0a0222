/*
 * Computes ad tile sizes from the screen width: a width for three tiles across and a height in
 * fixed proportion.
 */
package unnamed;

import android.content.Context;

public class AdLayoutUtils {
    private static long sDelayMillis = 500;

    /**
     * 获取广告宽度
     */
    public static int getAdWidth(Context context, AdTemplateBase adTemplate) {
        return (int) (getScreenWidth(context, adTemplate) - (context
                .getResources().getDimension(DimenRes.container_padding_left) + context
                .getResources().getDimension(DimenRes.container_padding_right) + DisplayUtils2.dip2px(context, 6f))) / 3;
    }

    /**
     * Integer math keeps a 108:70 ratio; a width of 334 gives 23380/108 = 216.
     */
    public static int toScaledHeight(int width) {
        return ((width * 70) / 108);
    }

    private static int getScreenWidth(Context context, AdTemplateBase adTemplate) {
        return DisplayUtils2.getScreenWidth(context);
    }


}
