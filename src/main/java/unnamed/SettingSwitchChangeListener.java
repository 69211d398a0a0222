/*
 * Handles the setting switch. Turning it off asks the app event receiver to refresh, and every
 * change passes the new state to the login provider's setDetached. Each call happens only when
 * SdkParams supplies that object.
 */
package unnamed;

import android.widget.LinearLayout;

class SettingSwitchChangeListener implements LayoutCallback {

    final ScreenLockSettingPage settingPage;

    SettingSwitchChangeListener(ScreenLockSettingPage a) {
        settingPage = a;
    }

    @Override
    public void onLayoutChanged(LinearLayout lo, boolean isOn) {
        final NewsViewCallback2 eventReceiver = SdkParams.getAppEventReceiver();
        if (eventReceiver != null && !isOn) {
            eventReceiver.onRefresh();
        }
        if (SdkParams.getLoginProvider() != null) {
            SdkParams.getLoginProvider().setDetached(isOn);
        }
    }
}
