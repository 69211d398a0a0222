package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class SearchTaskCallback implements SplashCallback {

    private final BrowserActivity activity;

    public SearchTaskCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(String... values) {
        String first = null;
        if (BrowserActivity.getPopupManager(this.activity) != null) {
            BrowserActivity.setPopupManager(this.activity, (SplashView) null);
        }
        // The status bar is dark when the theme mode is 1.
        DisplayUtils.setStatusBarDark(this.activity, ThemeManager.getInstance().getCurrentTheme().getMode() == 1);
        MainBannerView.getInstance().updateStatusBar(-1);
        if (this.activity.getCurrentTabPage() != null && this.activity.getCurrentTabPage().getSearchScrollView() != null && this.activity.getCurrentTabPage().getSearchScrollView().getNewsView() != null) {
            this.activity.getCurrentTabPage().getSearchScrollView().getNewsView().refresh(false, false);
        }
        // With a null array no URL is opened. openIntentUrl receives values[1] before values[0],
        // and missing entries become null.
        if (values != null) {
            String second = values.length >= 2 ? values[1] : null;
            if (values.length >= 1) {
                first = values[0];
            }
            ShareUtils.openIntentUrl(this.activity, second, first, true, true);
        }
    }
}
