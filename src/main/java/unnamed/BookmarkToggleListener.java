/*
 * Toggles the current page as a favorite when the bookmark check reports whether it is already
 * saved. It removes or adds the bookmark, keeps the url bar's favorite button selection in step,
 * and logs a click event. The src label of that event is one of two fixed strings, chosen by
 * whether the current URL is a search engine URL. The method then picks a toast message. After a
 * successful add while logged out, it either sends a sticky broadcast and sets a settings flag,
 * or, once that flag is set, shows a lazily created login guide.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.view.FavLoginGuiderView;

import java.util.HashMap;

public class BookmarkToggleListener implements BookmarkCheckCallback2 {
    final NewUrlBar urlBar;

    public BookmarkToggleListener(NewUrlBar bar) {
        this.urlBar = bar;
    }

    @Override
    public void onCheckResult(Context context, RecordInfo record, boolean alreadyFavorite) {
        // The failure message stays in place for any add result code other than 1, 3, 4 and 5.
        int messageId = R.string.stat_add_favorite_failed;
        if (alreadyFavorite) {
            // Removal failure leaves the button selected and shows the remove-failed message.
            if (BookmarkUtils.deleteBookmark(NewUrlBar.getAppContext(this.urlBar), record)) {
                messageId = R.string.stat_add_remove_favorite_success;
                NewUrlBar.getFavoriteButton(this.urlBar).setSelected(false);
            } else {
                messageId = R.string.stat_add_remove_favorite_failed;
            }
            HashMap<String, String> hashMap = new HashMap();
            if (UrlHelper.isSearchEngineUrl(TabManager.getInstance().getCurrentUrl().trim())) {
                hashMap.put("src", "搜索结果页");
            } else {
                hashMap.put("src", "其他网页");
            }
            StatisticsUtil.trackEvent(AppContext.context, "AddressBar_Addbookmark_Cancel_Click", hashMap);
        } else {
            // Codes 1 and 3 count as success and select the button. Code 5 means the bookmark
            // already exists, so the button is still selected. Code 4 means the favorites limit is
            // reached and the button is left as it was.
            switch (BookmarkUtils.addBookmarkRouted(NewUrlBar.getAppContext(this.urlBar), record)) {
                default:
                    break;
                case 3:
                    messageId = R.string.stat_add_favorite_success;
                    NewUrlBar.getFavoriteButton(this.urlBar).setSelected(true);
                    break;
                case 1:
                    messageId = R.string.stat_add_favorite_success;
                    NewUrlBar.getFavoriteButton(this.urlBar).setSelected(true);
                    // Only for code 1, and only when the account id type is not 0, other screens
                    // are told through a broadcast that favorite data changed.
                    if (AccountManager.getInstance().getIdType() != 0) {
                        Intent intent = new Intent("fav_data_changed_receiver");
                        AppContext.activity.sendBroadcast(intent);
                        break;
                    }
                    break;
                case 5:
                    messageId = R.string.stat_bookmark_exists;
                    NewUrlBar.getFavoriteButton(this.urlBar).setSelected(true);
                    break;
                case 4:
                    messageId = R.string.stat_favorites_reach_limit;
                    break;
            }
            HashMap<String, String> hashMap = new HashMap();
            if (UrlHelper.isSearchEngineUrl(TabManager.getInstance().getCurrentUrl().trim())) {
                hashMap.put("src", "搜索结果页");
            } else {
                hashMap.put("src", "其他网页");
            }
            StatisticsUtil.trackEvent(AppContext.context, "AddressBar_Addbookmark_Click", hashMap);
        }
        // A success while logged out gets no toast. The login guide or the broadcast below takes
        // its place, and every other outcome is toasted with a callback that closes the guide
        // after a sign-in.
        boolean loggedIn = AccountManager.getInstance().isLoggedIn();
        if (messageId != R.string.stat_add_favorite_success || loggedIn)
            ToastManager.getInstance().showToast(AppContext.activity, messageId, new BookmarkLoginCallback(this));
        // The settings flag splits logged-out successes. When it is false, the first success only
        // sets it and broadcasts. Later successes show the guide view.
        if (!loggedIn && AppSettings.getInstance().isFirstShowAddFavUrlbarGuide() && messageId == R.string.stat_add_favorite_success) {
            StatisticsUtil.trackEvent(NewUrlBar.getAppContext(this.urlBar), "LoginGuide_Favourite_toast_Show");
            // The guide is created once and cached on the url bar with a dismiss listener, so
            // later successes reuse it.
            if (NewUrlBar.getFavLoginGuider(this.urlBar) == null) {
                NewUrlBar.setFavLoginGuider(this.urlBar,FavLoginGuiderView.getInstance(NewUrlBar.getAppContext(this.urlBar)));
                NewUrlBar.getFavLoginGuider(this.urlBar).setListener(new LoginGuideDismissCallback(this));
            }
            NewUrlBar.getFavLoginGuider(this.urlBar).show(NewUrlBar.getAppContext(this.urlBar));
        }
        // The flag is set before the broadcast is sent. If sending throws, the flag is already
        // true and the next success shows the guide.
        if (!loggedIn && !AppSettings.getInstance().isFirstShowAddFavUrlbarGuide() && messageId == R.string.stat_add_favorite_success)
            try {
                AppSettings.getInstance().setFirstShowAddFavUrlbarGuide(true);
                Intent intent = new Intent("com.qihoo.expressbrowser.show.addFavGuide");
                AppContext.activity.sendStickyBroadcast(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }
}
