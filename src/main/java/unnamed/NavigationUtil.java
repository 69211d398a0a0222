package unnamed;

import android.app.Activity;
import android.content.Context;

/** Sets up the system navigation of a news page: hides the smart bar on devices that have one. */
public class NavigationUtil {
    public static void setupNavigation(Context context) {
        if (context instanceof Activity) {
            NavigationBarUtil.hideNavigationBar(((Activity) context).getWindow().getDecorView());
        }
    }
}
