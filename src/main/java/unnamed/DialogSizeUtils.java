package unnamed;

import android.content.Context;

/**
 * @description 计算Dialog尺寸
 */
public class DialogSizeUtils {

    /**
     * 获取Dialog宽度
     */
    public static int getDialogWidth(Context context) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
    }

}
