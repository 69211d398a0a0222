/*
 * Keeps one status-bar-height background view per tab type in static maps and paints each one
 * according to fullscreen state, night mode and theme. getOrCreateTabView builds and paints a view
 * on first request, and refreshAll repaints every cached view. Destroying the browser activity
 * empties the cache, so views are rebuilt on the next request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

public class TabBackgroundManager {
    /**
     * Static, so views outlive the activity that built them until onActivityDestroyed clears them.
     */
    private static HashMap<TabType, View> tabViews = new HashMap();
    private static HashMap<Activity, WindowInsetsHelper> activityStates = new HashMap();


    public static void onActivityDestroyed(Activity activity) {
        if (activityStates.containsKey(activity)) {
            activityStates.remove(activity);
        }
        if (activity instanceof BrowserActivity) {
            // Destroying a BrowserActivity drops the views of every tab, because they were created
            // with that activity as their context.
            tabViews.clear();
        }
    }

    public static View getTabView(TabType tab) {
        // Null until getOrCreateTabView has built a view for this tab.
        return tabViews.get(tab);
    }

    public static View getOrCreateTabView(BrowserActivity activity, TabType tab) {
        View view = tabViews.get(tab);
        if (view == null) {
            view = new View(activity);
            // Width -1 is MATCH_PARENT; the height is the status bar height.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, StatusBarUtils.getStatusBarHeight((Context) activity)));
            tabViews.put(tab, view);
            // Painting must follow the put, because refreshBackground looks the view up in the
            // map.
            refreshBackground(tab);
        }
        return view;
    }

    public static void refreshAll() {
        for (Map.Entry<TabType, View> entry : tabViews.entrySet()) {
            refreshBackground(entry.getKey());
        }
    }


    private static void refreshBackground(TabType tabType) {
        View view = tabViews.get(tabType);
        // Without a current context nothing is painted, and a new view keeps its default look.
        if (view != null && AppContext.currentContext != null) {
            // In fullscreen the strip is hidden, unless NotchUtil reports a portrait notch.
            if (AppSettings.getInstance().getFullscreenState() && !NotchUtil.isNotchPortrait(AppContext.currentContext)) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            if (ThemeManager.getInstance().isNightMode()) {
                // Night mode uses one color for every tab.
                view.setBackgroundColor(AppContext.currentContext.getResources().getColor(R.color.color_7f0e00ab));
            } else if (ThemeManager.getInstance().getCurrentTheme().getThemeType() == 3) {
                // For theme type 3, SearchTab gets a fixed ARGB color. Other tabs get the theme
                // bitmap cropped to the status-bar strip, and keep their old background when there
                // is no bitmap.
                switch (tabType) {
                    case SearchTab:
                        view.setBackgroundColor(Color.parseColor("#19000000"));
                        break;
                    default:
                        Bitmap bitmap = ThemeManager.getInstance().getThemeBitmap(true);
                        if (bitmap != null) {
                            Rect rect = ThemeManager.getBlurCropRect(true, 0, StatusBarUtils.getStatusBarHeight(view.getContext()));
                            view.setBackground(new BackgroundBitmapDrawable(view.getResources(), bitmap, rect));
                        }
                        break;
                }
            } else {
                int solidColor = ThemeManager.getInstance().getCurrentTheme().getParsedColor();
                // Other themes start from the theme color. SearchTab, SuggestionPage and WebPage
                // switch to home_navi_def_d when both PlatformUtils checks are false and the API
                // level is below 23; otherwise SearchTab becomes transparent and the other two
                // white. The remaining tabs keep the theme color.
                switch (tabType) {
                    case SearchTab:
                        solidColor = !PlatformUtils.isHuaweiPlatform() && !PlatformUtils.isLegacyRom() && Build.VERSION.SDK_INT < 23
                                ? AppContext.context.getResources().getColor(R.color.home_navi_def_d)
                                : AppContext.context.getResources().getColor(R.color.transparent);
                        break;
                    case SuggestionPage:
                        solidColor = !PlatformUtils.isHuaweiPlatform() && !PlatformUtils.isLegacyRom() && Build.VERSION.SDK_INT < 23
                                ? AppContext.context.getResources().getColor(R.color.home_navi_def_d)
                                : AppContext.context.getResources().getColor(R.color.white);
                        break;
                    case WebPage:
                        solidColor = !PlatformUtils.isHuaweiPlatform() && !PlatformUtils.isLegacyRom() && Build.VERSION.SDK_INT < 23
                                ? AppContext.context.getResources().getColor(R.color.home_navi_def_d)
                                : AppContext.context.getResources().getColor(R.color.white);
                        break;
                    default:
                        break;
                }
                view.setBackgroundColor(solidColor);
            }
        }
    }
}
