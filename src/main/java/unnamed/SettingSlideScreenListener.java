/*
 * Layout callback that records one statistics event when the slide-screen section opens and a
 * different one when it closes. The layout view it receives is never touched.
 */
package unnamed;

import android.widget.LinearLayout;

import com.qihoo.expressbrowser.activity.SettingActivity;

public class SettingSlideScreenListener implements LayoutCallback {
    final SettingActivity activity;

    public SettingSlideScreenListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChanged(LinearLayout view, boolean opend) {
        if (opend) {
            StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Set_slideScreen_Open");
        } else {
            StatisticsUtil.trackEvent(AppContext.context, "Bottombar_bottom_menu_Set_slideScreen_Close");
        }
    }
}
