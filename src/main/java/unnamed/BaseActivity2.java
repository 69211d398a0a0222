package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qihoo.browser.ui.view.SlidingFrameLayout;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;

/**
 * Base of the browser's screens: the content sits in a sliding frame that closes the screen on a
 * right swipe, under a status bar placeholder coloured by the theme. Subclasses hook in through
 * onResumeImpl, onPauseImpl and onDestroyImpl.
 */
public class BaseActivity2 extends FragmentActivity implements ThemeChangeListener3, ScrollFinishedListener {
    private static final int NIGHT_BG_COLOR = 0xFF1B1B1B;

    protected SlidingFrameLayout mScrollFrameLayout;
    private final ArrayList<View> forbidScrollViews = new ArrayList<View>();
    private boolean onResumed = false;
    private boolean paused = false;
    private boolean stopped = false;

    private final BackgroundHelper helper = new BackgroundHelper();

    public BackgroundHelper getHelper() {
        return helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScrollFrameLayout = new ContentFrame(this);
        mScrollFrameLayout.setFitsSystemWindows(isFitsSystemWindows());
        mScrollFrameLayout.setForbidScrollViewArrayList(forbidScrollViews);
        mScrollFrameLayout.setScrollEnable(isScrollFinishEnable());
        mScrollFrameLayout.setScrollFinished(this);
        super.setContentView(mScrollFrameLayout);
        changeFullScreen(isActivityFullScreen());
        ThemeManager.getInstance().addListener(this, false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Delivered once the subclass has built its views; a screen that finished in onCreate
        // (e.g. the user center handing over to sign-in) built none.
        if (!isFinishing()) {
            onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mScrollFrameLayout == null) {
            super.setContentView(layoutResID);
            return;
        }
        mScrollFrameLayout.getContentLayout().removeAllViews();
        getLayoutInflater().inflate(layoutResID, mScrollFrameLayout.getContentLayout(), true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mScrollFrameLayout == null) {
            super.setContentView(view, params);
            return;
        }
        mScrollFrameLayout.getContentLayout().removeAllViews();
        mScrollFrameLayout.getContentLayout().addView(view, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed = true;
        paused = false;
        stopped = false;
        onResumeImpl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onResumed = false;
        paused = true;
        onPauseImpl();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onDestroy() {
        onDestroyImpl();
        super.onDestroy();
    }

    protected void onResumeImpl() {
    }

    protected void onPauseImpl() {
    }

    protected void onDestroyImpl() {
        ThemeManager.removeListener(this);
        forbidScrollViews.clear();
    }

    /** True between onResume and onPause. */
    public boolean isOnResumed() {
        return onResumed;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isForeground() {
        return !stopped && !isFinishing();
    }

    /** Whether a right swipe closes the screen. */
    public boolean isScrollFinishEnable() {
        return true;
    }

    @Override
    public void onScrollFinished() {
        finish();
        overridePendingTransition(0, 0);
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    protected boolean isActivityFullScreen() {
        return false;
    }

    /** Shows or hides the system status bar; the placeholder view stands in while it is shown. */
    public void changeFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mScrollFrameLayout != null) {
            mScrollFrameLayout.setStatusBarShow(!isFullScreen);
            if (getStatusBarView() != null) {
                statusBarThemeChange(getStatusBarView(), true);
            }
        }
    }

    public SlidingFrameLayout getScrollFrameLayout() {
        return mScrollFrameLayout;
    }

    public View getStatusBarView() {
        return mScrollFrameLayout != null ? mScrollFrameLayout.getStatusBarView() : null;
    }

    /** A touch that starts inside the view never slides the screen away. */
    public void addForbidScrollView(View view) {
        if (view != null && !forbidScrollViews.contains(view)) {
            forbidScrollViews.add(view);
        }
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel) {
        if (getStatusBarView() != null) {
            statusBarThemeChange(getStatusBarView(), themeModel != null);
        }
        contentBgThemeChanged();
    }

    /** Colours the status bar placeholder: the theme colour, or the night colour at night. */
    protected void statusBarThemeChange(View statusBarView, boolean isTheme) {
        ThemeManager tm = ThemeManager.getInstance();
        if (tm.isNightMode()) {
            statusBarView.setBackgroundColor(NIGHT_BG_COLOR);
        } else if (isTheme && tm.getCurrentTheme() != null) {
            statusBarView.setBackgroundColor(tm.getCurrentTheme().getParsedColor());
        } else {
            statusBarView.setBackgroundColor(Color.WHITE);
        }
        statusBarView.setAlpha(1f);
    }

    /** Paints the content background for day or night. */
    protected void contentBgThemeChanged() {
        if (mScrollFrameLayout != null) {
            mScrollFrameLayout.getContentLayout().setBackgroundColor(
                    ThemeManager.getInstance().isNightMode() ? NIGHT_BG_COLOR : Color.WHITE);
        }
    }

    /** The sliding frame; the placeholder is dropped while the screen is full screen. */
    private class ContentFrame extends SlidingFrameLayout {
        ContentFrame(Context context) {
            super(context);
        }

        @Override
        public boolean canShowStatusBar() {
            return isActivityFullScreen();
        }
    }
}
