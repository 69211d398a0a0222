package unnamed;

import android.view.ViewConfiguration;

/** Touch constants of the platform. */
public class ViewConfigUtils {

    public static int getTouchSlop(ViewConfiguration config) {
        return config.getScaledTouchSlop();
    }
}
