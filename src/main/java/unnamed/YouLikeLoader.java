/*
 * Requests related recommendations through PortalNewsLoader with the url "youlike". The three
 * public methods differ only in the type 0, 1 or 2 that is passed on as the refresh direction.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.List;

public class YouLikeLoader {

    /**
     * 获取相关推荐下标第一条和最后一条的showtime用于请求新的相关推荐
     * @param callback
     */
    public static void loadYouLike(Context context, List<TemplateBase> templates, final YouLikeListener callback) {
        loadYouLikeOfType(context, templates, 0, callback);
    }

    public static void loadYouLikeWithType1(Context context, List<TemplateBase> templates, final YouLikeListener callback) {
        loadYouLikeOfType(context, templates, 1, callback);
    }

    public static void loadYouLikeWithType2(Context context, List<TemplateBase> templates, final YouLikeListener callback) {
        loadYouLikeOfType(context, templates, 2, callback);
    }

    private static void loadYouLikeOfType(Context context, List<TemplateBase> templates, int type, final YouLikeListener callback) {
        // Both times stay 0 when the list is empty or the end items are not TemplateNews.
        long oldest = 0;
        long newest = 0;
        final int size = templates.size();
        try {
            if (size > 0) {
                if (templates.get(0) != null && templates.get(0) instanceof TemplateNews) {
                    oldest = ((TemplateNews) templates.get(0)).showtime;
                }
                // A one-item list uses the same item for oldest and newest; for example, showtime
                // 500 gives 500 for both.
                if (templates.get(size - 1) != null && templates.get(size - 1) instanceof TemplateNews) {
                    newest = ((TemplateNews) templates.get(size - 1)).showtime;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // oldest and newest fill the two time arguments after the url, in that order.
        PortalNewsLoader.load(context, type, "youlike", oldest, newest, new YouLikeCallbackAdapter(callback));
    }
}
