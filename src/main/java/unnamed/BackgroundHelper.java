package unnamed;

import android.view.View;

/**
 * What BaseActivity2.getHelper hands its screens: sets view backgrounds from a color or drawable
 * resource of the current theme.
 */
public class BackgroundHelper {

    public void applyBackground(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }
}
