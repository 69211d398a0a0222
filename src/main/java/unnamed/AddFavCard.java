/*
 * Shows a dialog that offers to add a page to bookmarks, to the frequent-visit grid, or to the
 * home screen. setSite starts two background checks: one for bookmark existence and one for
 * frequent-visit existence. Each check sets its done flag and posts message 23 or 24 to the
 * main-thread handler, which shows the dialog only once both flags are set. A click edits the
 * entry, adds a bookmark, fetches a site icon before adding a grid entry, or schedules shortcut
 * creation, then dismisses. Dismissal clears the flags and may post message 25 to show a guide.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;
import com.qihoo.expressbrowser.browser.favhis.AddFavItemView;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.List;

/**
 * Card弹窗及交互
 */
public class AddFavCard implements DialogInterface.OnDismissListener, View.OnClickListener, Resettable, ThemeChangeListener3 {

    Activity activity;
    BaseLoadingDialog dialog;
    private View rootView;
    private TextView titleView;
    private ImageView iconView;
    private TextView urlView;
    AddFavItemView bookmarkItem;
    AddFavItemView gridItem;
    private AddFavItemView shortcutItem;
    /**
     * Written by BookmarkCheckCallback; when true, a bookmark click only shows an "already added"
     * toast.
     */
    boolean bookmarkExists;
    boolean gridExists;
    /**
     * Set by FavoritesCheckTask and paired with callbackDone; the handler shows the dialog only
     * when both are true, then clears both.
     */
    boolean queryDone;
    boolean callbackDone;
    /**
     * Set by dismissDialog and read in onDismiss, so the guide message is sent only after the
     * dialog has closed.
     */
    private boolean guideShowPending;
    /**
     * Bound to the main looper, so messages from the pool thread and the bookmark callback are
     * handled on the UI thread.
     */
    Handler handler = new AddFavHandler(this, Looper.getMainLooper());
    RecordInfo siteInfo;
    /**
     * Filled by FavoritesCheckTask with every frequent-visit record; it may stay null if the query
     * fails.
     */
    List<UrlInfo> favorites;
    private ItemListener addListener = new FavoriteListener(this);

    /**
     * The dialog is not shown here; it appears only after setSite's two checks have both reported
     * back.
     */
    public AddFavCard(Activity activity) {
        this.activity = activity;
        rootView = View.inflate(activity, R.layout.add_favorite_dialog, null);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        iconView = (ImageView) rootView.findViewById(R.id.icon_tv);
        bookmarkItem = (AddFavItemView) rootView.findViewById(R.id.add_favorite);
        gridItem = (AddFavItemView) rootView.findViewById(R.id.add_frequent_visit);
        shortcutItem = (AddFavItemView) rootView.findViewById(R.id.add_shortcut);
        urlView = (TextView) rootView.findViewById(R.id.url_tv);

        bookmarkItem.setText(R.string.add_to_favorites);
        gridItem.setText(R.string.add_to_frequent_visit);
        shortcutItem.setText(R.string.add_to_desktop);

        titleView.setOnClickListener(this);
        iconView.setOnClickListener(this);

        bookmarkItem.setOnClickListener(this);
        gridItem.setOnClickListener(this);
        shortcutItem.setOnClickListener(this);
        bookmarkItem.setBackgroundResource(R.drawable.add_fav_bookmark_selector);
        gridItem.setBackgroundResource(R.drawable.add_fav_grid_selector);
        shortcutItem.setBackgroundResource(R.drawable.add_fav_shortcut_selector);

        // Registers for theme changes and lifecycle resets; reset() undoes the theme registration.
        ThemeManager.getInstance().addListener(this, true);
        ActivityStackManager.getInstance().addLifecycleListener(this);

        dialog = new BaseLoadingDialog(activity);
        dialog.setContentView(rootView);
        dialog.setTitle(R.string.dialog_add_favorite);
        dialog.setOnDismissListener(this);
    }

    /**
     * Ignores input that is null or missing a title or URL, so siteInfo keeps its previous value
     * in that case.
     */
    public void setSite(RecordInfo info) {
        if (info == null || info.getTitle() == null || info.getUrl() == null) {
            return;
        }

        siteInfo = info;
        titleView.setText(info.getTitle());

        // The bookmark result arrives in BookmarkCheckCallback.onCheckResult, and the grid query
        // runs on the thread pool; they can finish in either order.
        BookmarkUtils.saveBookmarkAsync(activity, info, new BookmarkCheckCallback(this));
        ThreadPoolManager.getInstance().post(new FavoritesCheckTask(this, info));
    }

    /**
     * Drops pending show, guide and shortcut messages so none of them run after the lifecycle
     * reset.
     */
    @Override
    public void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        ThemeManager.removeListener(this);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        if (curModel.isNightTheme()) {
            titleView.setTextColor(activity.getResources().getColor(R.color.dialog_title_night));
            urlView.setTextColor(activity.getResources().getColor(R.color.favorite_dialog_url_nigth));
            iconView.setImageResource(R.drawable.url_icon_m_bg_night);
            ((TextView) rootView.findViewById(R.id.square_dialog_cancel_button))
                    .setTextColor(activity.getResources().getColor(R.color.dialog_title_night));
            ((TextView) rootView.findViewById(R.id.dialog_topTitle))
                    .setTextColor(activity.getResources().getColor(R.color.favorite_dialog_url_nigth));
        } else {
            titleView.setTextColor(activity.getResources().getColor(R.color.dialog_title));
            urlView.setTextColor(activity.getResources().getColor(R.color.favorite_dialog_url));
            iconView.setImageResource(R.drawable.url_icon_m_bg);
            ((TextView) rootView.findViewById(R.id.square_dialog_cancel_button))
                    .setTextColor(activity.getResources().getColor(R.color.dialog_title));
            ((TextView) rootView.findViewById(R.id.dialog_topTitle))
                    .setTextColor(activity.getResources().getColor(R.color.favorite_dialog_url));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the checked states and both done flags, so the next setSite call must wait for
        // both checks again.
        bookmarkItem.setChecked(false);
        gridItem.setChecked(false);
        callbackDone = false;
        queryDone = false;
        // The guide message is sent once per pending request and the flag is cleared first, so a
        // repeated dismiss does not send it twice.
        if (guideShowPending) {
            guideShowPending = false;
            handler.sendEmptyMessage(25);
        }
    }

    @Override
    public void onClick(View v) {
        // Any result code that the switch does not handle keeps this default message.
        int message = R.string.message;
        int resId = v.getId();
        if (resId == R.id.icon_tv || resId == R.id.title_tv) {
            StatisticsUtil.trackEvent(activity, "Addbookmark_Card_Edit");

            Intent intent = new Intent(activity, AddFavoritesActivity.class);
            intent.putExtra("record", siteInfo);
            activity.startActivity(intent);
        } else if (resId == R.id.add_favorite) {
            if (bookmarkExists) {
                ToastManager.getInstance().show(activity, activity.getString(R.string.is_add_to_bookmark));
            } else {
                StatisticsUtil.trackEvent(activity, "Addbookmark_Card_add_Bookmark");

                // Result 1 is success. Codes 3, 4 and 5 each choose their own message, and any
                // other code keeps the default.
                switch (BookmarkUtils.addBookmarkRouted(activity, siteInfo)) {
                    case 1:
                        message = R.string.add_bookmark_success;
                        // A login state other than 0 also broadcasts that favorite data changed.
                        if (AccountManager.getInstance().getLoginState() != 0) {
                            activity.sendBroadcast(new Intent("fav_data_changed_receiver"));
                        }
                        if (AppContext.mainController != null && AppContext.mainController.getTopBar() != null && AppContext.mainController.getTopBar().getUrlBar() != null) {
                            AppContext.mainController.getTopBar().getUrlBar().updateFavoriteState(siteInfo.getUrl(), true);
                        }
                        break;
                    case 3:
                        message = 2131296492;
                        break;
                    case 4:
                        message = 2131296954;
                        break;
                    case 5:
                        message = 2131296491;
                        break;
                    default:
                        break;
                }

                // On the first success while logged out, the guide flag is set and the dialog
                // closes with the guide pending. The toast is skipped; onDismiss then sends
                // message 25.
                if (!AccountManager.getInstance().isLoggedIn() && !AppSettings.getInstance().isFirstShowAddFavGuide() &&
                        message == R.string.add_bookmark_success) {
                    AppSettings.getInstance().setFirstShowAddFavGuide(true);
                    dismissDialog(true);
                    return;
                }
                ToastManager.getInstance().show(activity, message);
            }
        } else if (resId == R.id.add_frequent_visit) {
            if (gridExists) {
                ToastManager.getInstance().show(activity, activity.getString(R.string.is_add_to_frequent_visit));
            } else if (siteInfo != null && TextUtils.isEmpty(siteInfo.uniqueId)) {
                StatisticsUtil.trackEvent(activity, "Addbookmark_Card_add_Grid");
                requestSiteIcon(siteInfo);
            }
        } else if (resId == R.id.add_shortcut) {
            // Returns without dismissing, so the dialog stays open when the title or URL is empty.
            if (TextUtils.isEmpty(siteInfo.getTitle()) || TextUtils.isEmpty(siteInfo.getUrl())) {
                ToastManager.getInstance().show(activity, R.string.add_shortcut_no_title);
                return;
            }
            // The shortcut runs 300 ms later on the handler, after the dismissal below.
            handler.postDelayed(new DesktopShortcutTask(this), 300L);
        }

        // Reached by every branch except the early returns, so each handled click closes the
        // dialog.
        dismissDialog(false);
    }

    /**
     * URL-encodes the page URL into the query and issues a cached GET; SiteIconCallback then calls
     * addFavorite.
     */
    private void requestSiteIcon(RecordInfo info) {
        if (info == null) {
            return;
        }

        String url = "http://api.favicons.example/icon/addSite?site=" + UrlEncoder.encode(info.getUrl());
        CacheRequestHelper.getAsync(new HttpRequestBuilder().url(url).callback(new SiteIconCallback(this, info)).get().cacheEnabled().build());
    }

    final void addFavorite(RecordInfo info, int type, String logoUrl) {
        FrequentRecord record = new FrequentRecord();
        record.setTitle(info.getTitle());
        record.setUrl(info.getUrl());
        // Position -1 is passed through as is; the type comes from the caller, and
        // SiteIconCallback passes 0.
        record.setPosition(-1);
        record.setType(type);
        record.setLogoUrl(logoUrl);
        FrequentVisitHelper.addAsync(activity, record, addListener);
    }

    /**
     * Does nothing if the dialog is not showing, so the pending flag then keeps its earlier value.
     */
    private void dismissDialog(boolean isPending) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Set after dismiss(); onDismiss reads it, which relies on the dismiss listener being
            // delivered after this call.
            guideShowPending = isPending;
        }
    }
}
