package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.qihoo360.newssdk.view.action.ActionJump;

/**
 * Opens a news SDK page by route name. Route "search" searches the bundle's "keyword".
 */
public class RouterHelper {

    /**
     * Returns whether the route was known. finishCaller closes the calling activity afterwards.
     */
    public static boolean start(Context context, String route, Bundle bundle, boolean finishCaller) {
        if (context == null || route == null) {
            return false;
        }
        if ("search".equals(route)) {
            String keyword = bundle != null ? bundle.getString("keyword") : null;
            ActionJump.actionJumpSearchResult(context, null, keyword, route);
        } else {
            return false;
        }
        if (finishCaller && context instanceof android.app.Activity) {
            ((android.app.Activity) context).finish();
        }
        return true;
    }
}
