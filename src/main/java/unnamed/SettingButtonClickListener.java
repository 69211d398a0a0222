/*
 * When the list page's settings button is clicked, calls onResumed on the app's event receiver if
 * SdkParams has one, then opens ScreenLockSettingPage with the page's context.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.screenlock.page.ScreenLockListPage;

/**
 * 设置按钮点击监听
 */
public class SettingButtonClickListener implements View.OnClickListener {
    final ScreenLockListPage page;

    public SettingButtonClickListener(ScreenLockListPage p) {
        page = p;
    }

    @Override
    public void onClick(View v) {
        final NewsViewCallback2 appEventReceiver = SdkParams.getAppEventReceiver();
        if (appEventReceiver != null) {
            appEventReceiver.onResumed();
        }

        ScreenLockSettingPage.show(page.getContext());
    }
}
