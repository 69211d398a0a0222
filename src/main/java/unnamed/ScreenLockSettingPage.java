/*
 * Settings window with a back button and a single screen-lock switch. onCreate sets the switch
 * from the login provider's paused state and attaches SettingSwitchChangeListener, so each toggle
 * reaches the app callbacks. The back button and the back key both close the window.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.newssdk.screenlock.ui.CheckBoxBasePreference;
import com.qihoo360.newssdk.view.viewwindow.ViewWindow;
import com.qihoo360.newssdk.view.viewwindow.ViewWindowManager;

/**
 * 设置界面
 */
public class ScreenLockSettingPage extends ViewWindow implements
        View.OnClickListener {

    /*
     * 整体的展现过程
     */
    public static void show(Context context) {
        ScreenLockSettingPage page = new ScreenLockSettingPage(context);
        ViewWindowManager.showViewWindow(context, page);
    }

    public ScreenLockSettingPage(Context context, Object... os) {
        super(context, os);
    }

    private View backButton;
    private CheckBoxBasePreference switchPreference;

    /*
     * 页面创建
     * @see com.qihoo360.newssdk.view.viewwindow.ViewWindow#onCreate()
     */
    @Override
    public void onCreate() {
        inflate(getContext(), LayoutIds2.newssdk_screen_lock_settingpage, this);
        backButton = findViewById(ResourceIds3.sl_setting_backbtn);
        switchPreference = (CheckBoxBasePreference) findViewById(ResourceIds3.sl_setting_switch);
        backButton.setOnClickListener(this);
        switchPreference.setTitle(StringResources.newssdk_screenlock);

        NewsPageView loginProvider = SdkParams.getLoginProvider();
        // Defaults to true, so the switch shows checked when SdkParams has no login provider.
        boolean isPause = true;
        if (loginProvider != null) {
            isPause = loginProvider.isPaused();
        }
        switchPreference.setOriginalChecked(isPause);
        switchPreference.setKey("newssdk_close_screenlock");
        setDirectionEnabled(true, false);

        // 开关关闭时通知刷新
        switchPreference.setOnCheckBoxPreferenceChangeListener(new SettingSwitchChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            close();
        }
    }

    @Override
    public boolean onBackPressed() {
        close();
        // Returns true so the back key is consumed here after the window closes.
        return true;
    }
}
