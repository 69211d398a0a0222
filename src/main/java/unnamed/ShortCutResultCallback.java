/*
 * Handles the result of adding a shortcut from a web page. Success shows a toast, hides the title
 * on blocked URL matches and marks result 1 in the JSON. For a logged-out user's first success, it
 * builds a login popup, slides it in and starts an auto-dismiss countdown. Both success and change
 * report the JSON to the page by loading a callback URL into the tab's web view, unless the tab is
 * destroyed.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.AddShortCutActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortCutResultCallback implements ItemListener<Object> {
    final AddShortCutActivity activity;
    final FrequentRecord bookmarkItem;
    /**
     * Changed in place: onItemSelected adds result 1 before the JSON is turned into text for the
     * callback, while onItemChanged sends it as it is.
     */
    final JSONObject resultJson;
    /**
     * The first argument of the callback format; the JSON text is the second.
     */
    final String url;

    public ShortCutResultCallback(AddShortCutActivity activity, FrequentRecord bookmarkItem, JSONObject resultJson, String url) {
        this.activity = activity;
        this.bookmarkItem = bookmarkItem;
        this.resultJson = resultJson;
        this.url = url;
    }

    public void onItemSelected(Object data) {
        // This is the complement of the popup condition below. A logged-out first-time user gets
        // the popup instead of the toast. The flag is only set later, so both checks see the same
        // value.
        if (AppSettings.getInstance().isFirstShowAddShortcutGuide() || AccountManager.getInstance().isLoggedIn()) {
            ToastManager.getInstance().show(activity, R.string.frequent_menu_add_create_success);
        }
        // Scans a snapshot array of the blocked URLs. The comparison is exact and case-sensitive,
        // and every match, duplicates included, hides the item's title.
        String[] blockedUrls = UrlInfo.blockedUrls.toArray(new String[0]);
        int length = blockedUrls.length;
        int i = 0;
        while (i < length) {
            if (blockedUrls[i].equals(bookmarkItem.url)) {
                AppContext.getInstance().setTitleVisible(bookmarkItem.title, false);
            }
            i++;
        }
        try {
            // putOpt with a non-null value replaces any earlier result. A JSONException is only
            // printed, and the callback is still sent.
            this.resultJson.putOpt("result", Integer.valueOf(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!AccountManager.getInstance().isLoggedIn() && !AppSettings.getInstance().isFirstShowAddShortcutGuide()) {
            // The popup is built once and reused later, so its colours follow the theme in force
            // when it was first built.
            if (AddShortCutActivity.getPopupWindow(activity) == null) {
                View contentView = LayoutInflater.from(activity).inflate(R.layout.item_popup_login, null);
                ImageView image = (ImageView) contentView.findViewById(R.id.image);
                TextView text1 = (TextView) contentView.findViewById(R.id.text1);
                TextView text2 = (TextView) contentView.findViewById(R.id.text2);
                TextView go = (TextView) contentView.findViewById(R.id.go);
                go.setOnClickListener(new PopupLoginClickListener(this));
                // Night mode overrides the theme type. Types 1 and 3 get the same wallet styling,
                // and any other type keeps the layout's defaults.
                if (ThemeManager.getInstance().isNightMode()) {
                    text1.setTextColor(activity.getResources().getColor(R.color.frequent_black_night));
                    text2.setTextColor(activity.getResources().getColor(R.color.frequent_dark_gray_night));
                    go.setTextColor(activity.getResources().getColor(R.color.dark_blue));
                    go.setBackgroundResource(R.drawable.add_next_step);
                    contentView.setBackgroundResource(R.drawable.tips_day);
                    image.setBackgroundResource(R.drawable.mark_step4);
                } else {
                    switch (ThemeManager.getInstance().getCurrentTheme().getType()) {
                        case 1:
                            text1.setTextColor(activity.getResources().getColor(R.color.frequent_black));
                            text2.setTextColor(activity.getResources().getColor(R.color.frequent_dark_gray));
                            go.setTextColor(activity.getResources().getColor(R.color.white));
                            go.setBackgroundResource(R.drawable.add_next_step_wallet);
                            contentView.setBackgroundResource(R.drawable.tips_wallet);
                            image.setBackgroundResource(R.drawable.mark_step4_wallet);
                            break;
                        case 3:
                            text1.setTextColor(activity.getResources().getColor(R.color.frequent_black));
                            text2.setTextColor(activity.getResources().getColor(R.color.frequent_dark_gray));
                            go.setTextColor(activity.getResources().getColor(R.color.white));
                            go.setBackgroundResource(R.drawable.add_next_step_wallet);
                            contentView.setBackgroundResource(R.drawable.tips_wallet);
                            image.setBackgroundResource(R.drawable.mark_step4_wallet);
                            break;
                    }
                }
                // Sized 358 × 96 dp, no wider than the screen, and not focusable.
                AddShortCutActivity.setPopupWindow(activity, new PopupWindow(contentView,
                        Math.min(DensityUtils.dpToPxI(AddShortCutActivity.getContext(activity), 358.0f),
                                activity.getResources().getDisplayMetrics().widthPixels),
                        DensityUtils.dpToPxI(AddShortCutActivity.getContext(activity), 96.0f), false));
                AddShortCutActivity.getPopupWindow(activity).setBackgroundDrawable(null);
                // With outside touches enabled, the popup is told of taps outside it, which the
                // interceptor set below then handles.
                AddShortCutActivity.getPopupWindow(activity).setOutsideTouchable(true);
                AddShortCutActivity.getPopupWindow(activity).setTouchable(true);
                AddShortCutActivity.getPopupWindow(activity).setTouchInterceptor(new PopupTouchInterceptor(this));
            }
            // The flag is set here, so later successes take the toast branch instead of the popup.
            AppSettings.getInstance().setFirstShowAddShortcutGuide(true);
            // The offset from the bottom is the bottom inset plus 48 dp; for example, at density 2
            // with a 96 px inset the popup sits 192 px above the bottom edge.
            int px60 = new WindowInsetsHelper(activity).getInsets().getBottom();
            AddShortCutActivity.getPopupWindow(activity).showAtLocation(
                    activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                    px60 + DensityUtils.dpToPxI(AddShortCutActivity.getContext(activity), 48.0f));
            // The value runs from 1 to 0 over 300 ms with acceleration, so the content starts a
            // full height down and slides up to rest.
            ValueAnimator animator = ObjectAnimator.ofFloat(1.0f, 0.0f);
            animator.setDuration(300L);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new PopupAnimationUpdater(this));
            animator.start();
            // The activity's countdown starts together with the slide, so the auto-dismiss time is
            // counted from when the popup appears.
            activity.countDownTimer.start();
        }

        // Skipped once the tab controller reports destroyed; otherwise the page receives the url
        // and the JSON with result 1.
        if (!activity.getTabController().isDestroyed()) {
            activity.getTabController().getWebView().loadUrl(String.format(AddShortCutActivity.getCallbackFormat(activity), new Object[]{this.url, this.resultJson.toString()}));
        }
    }

    /**
     * The code is always shown as a toast, with no code filtered out. The JSON is sent without a
     * result key set by this method.
     */
    public void onItemChanged(int errorResId, Object data) {
        ToastManager.getInstance().show(activity, errorResId);
        if (!activity.getTabController().isDestroyed()) {
            activity.getTabController().getWebView().loadUrl(String.format(AddShortCutActivity.getCallbackFormat(activity), new Object[]{this.url, this.resultJson.toString()}));
        }
    }
}
