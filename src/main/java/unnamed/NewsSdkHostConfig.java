/*
 * Answers the SDK's page-view interface from host state, mostly by reading or writing one
 * AppSettings value per method, with the theme manager and web adapter used in two places. Getters
 * return the stored setting as is and setters store the argument. setDetached also closes the
 * lock-screen activity when it is turned off.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;
import com.qihoo.webkit.internal.QhAdapter;
import com.qihoo360.newssdk.ui.common.NewsWebView;

/**
 * Fills the NewsPageView interface with host app implementations.
 */
public class NewsSdkHostConfig implements NewsPageView {

    @Override
    public int getTabIndex() {
        return AppSettings.getInstance().getScreenOrientation();
    }

    @Override
    public void attachWebView(Activity host, NewsWebView webView) {

    }

    @Override
    public String getUrl() {
        return AppSettings.getInstance().getDefaultTempDir();
    }

    @Override
    public void setTabIndex(int index) {
        AppSettings.getInstance().setNightModeBrightness(index);
    }

    @Override
    public boolean isDestroyed() {
        return QhAdapter.useSyeWebView();
    }

    @Override
    public Bundle getArguments() {
        Bundle args = new Bundle();
        int color = AppSettings.getInstance().getScreenProtectBgColor();
        // A background color of -1 marks the feature as off; the two float values are always 0.
        boolean active = (color != -1);
        args.putBoolean("enabled", active);
        args.putBoolean("isNight", ThemeManager.getInstance().isNightMode());
        args.putInt("bgColor", color);
        args.putInt("borderColor", AppSettings.getInstance().getScreenProtectBorderColor());
        args.putInt("textColor", AppSettings.getInstance().getScreenProtectTxtColor());
        args.putInt("linkTextColor", AppSettings.getInstance().getScreenProtectLinkTxtColor());
        args.putFloat("imageBrightnessScale", 0.0F);
        args.putFloat("gradientExtent", 0.0F);
        return args;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isFirstShow() {
        return AppSettings.getInstance().isShareLianxinShow();
    }

    @Override
    public boolean isAttached() {
        return AppSettings.getInstance().isShareWifikeyShow();
    }

    @Override
    public int getStatusCode() {
        return AppSettings.getInstance().getTextSizeFloat();
    }

    @Override
    public int getPageScrollOffset() {
        return AppSettings.getInstance().getNightModeBrightness();
    }

    @Override
    public boolean isVisible() {
        // True only when both ad switches are on.
        return AppSettings.getInstance().isWebBottomAdSwitch() && AppSettings.getInstance().isNewsDetailBottomFloatAdSwitch();
    }

    @Override
    public void setRefreshing(boolean value) {
        AppSettings.getInstance().setShowNightModeChangeTip(value);
    }

    @Override
    public boolean isPaused() {
        return AppSettings.getInstance().isNewsScreenLockSwitch();
    }

    @Override
    public boolean isLoading() {
        return AppSettings.getInstance().isShowNightModeChangeTip();
    }

    @Override
    public boolean isError() {
        return AppSettings.getInstance().getFullscreenState();
    }

    @Override
    public void setDetached(boolean detached) {
        AppSettings.getInstance().setNewsScreenLockSwitch(detached);
        // Turning the switch off also finishes any lock-screen activity instance.
        if (!detached) {
            NewsScreenLockActivity.finishInstance();
        }
    }

    @Override
    public void setScrollOffset(int offset) {
        AppSettings.getInstance().setTextSizeFloat(offset);
    }

}
