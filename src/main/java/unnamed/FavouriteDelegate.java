/*
 * Handles favourite requests that arrive as Bundles keyed by KEY_URL, KEY_TITLE and related keys.
 * onSuccess builds a full RecordInfo and saves it through BookmarkUtils.resolveSpecialFolder,
 * toasting a message for each result; onLogout deletes the bookmark synchronously.
 * onSuccessWithCheck queues the caller's CheckCallback2 under its url in a static map and starts
 * an asynchronous save. FavouriteCallback later routes the outcome to notifyCheckResult, which
 * answers and removes every callback queued for that url.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavouriteDelegate implements LoginCallback5 {
    /**
     * Static and shared by every instance, mapping each url to the callbacks still waiting for a
     * save result. Repeated checks for one url append to the same list and are answered together;
     * an entry stays until a result for that exact url arrives.
     */
    private static final HashMap<String, List<CheckCallback2>> pendingChecks = new HashMap<>();

    public FavouriteDelegate() {
    }

    @Override
    public void onSuccess(Bundle extra) {
        if(extra != null) {
            String title = extra.getString("KEY_TITLE", "");
            String url = extra.getString("KEY_URL", "");
            String channel = extra.getString("KEY_CHANNEL", "youlike");
            // An empty or missing url does nothing, and a missing title falls back to the url.
            if(!TextUtils.isEmpty(url)) {
                if(TextUtils.isEmpty(title)) title = url;
                // The builder re-reads the bundle, so the channel falls back to youlike here too.
                // The big image url fills the category and KEY_TEMPLATE fills the thumbnail url.
                RecordInfo info = new RecordInfoBuilder().withTitle(title).withUrl(extra.getString("KEY_URL", "")).withNews(true).withNewsSource(extra.getString("KEY_SRC", "")).withIconUrl(extra.getString("KEY_ICON_URL", "")).withNewsChannel(extra.getString("KEY_CHANNEL", "youlike")).withNewsType(extra.getInt("KEY_TYPE", 0)).withCategory(extra.getString("KEY_BIG_IMAGE_URL", "")).withExtText(extra.getString("KEY_EXT_TEXT", "")).withThumbnailUrl(extra.getString("KEY_TEMPLATE", "")).build();
                AppLogger.verboseFormatted("FavouriteDelegate", info.toString(), new Object[0]);
                // The channel only picks which success string is passed as the source name: beauty
                // and duanzi each get their own, and any other channel gets the generic one.
                if("beauty".equals(channel)) {
                    showCollectResult(info, AppContext.context.getString(R.string.infocard_favorite_succ));
                } else if("duanzi".equals(channel)) {
                    showCollectResult(info, AppContext.context.getString(R.string.infocard_favouriteduanzi_succ));
                } else {
                    showCollectResult(info, AppContext.context.getString(R.string.infocard_favourite_succ));
                }
            }
        }
    }

    @Override
    public void onLogout(Bundle extra) {
        if(extra != null) {
            String title = extra.getString("KEY_TITLE", "");
            String url = extra.getString("KEY_URL", "");
            if(!TextUtils.isEmpty(url)) {
                if(TextUtils.isEmpty(title)) title = url;
                showFavouriteResult(title, url, AppContext.context.getString(R.string.infocard_favourite_succ));
            }
        }
    }

    @Override
    public void onSuccessWithCheck(Bundle extra, CheckCallback2 callback) {
        AppLogger.verbose("FavouriteDelegate", "#check : ");
        if(extra == null) {
            // With no bundle, the caller is answered at once with 0 and nothing is queued.
            if(callback != null) callback.onCheckReturn(0);
        } else {
            String title = extra.getString("KEY_TITLE", "");
            String url = extra.getString("KEY_URL", "");
            // With an empty url, the callback is neither queued nor called.
            if(!TextUtils.isEmpty(url)) {
                AppLogger.verbose("FavouriteDelegate", "#check : url = " + url);
                List<CheckCallback2> checks = pendingChecks.get(url);
                if(checks == null) {
                    checks = new ArrayList<>();
                    pendingChecks.put(url, checks);
                }
                // The callback is queued before the save starts, so the async result always finds
                // it; a null callback is stored but skipped when notifying.
                checks.add(callback);
                addFavourite(title, url, AppContext.context.getString(R.string.infocard_favourite_succ));
            }
        }

    }

    static void notifyCheckResult(String url, boolean isCollected) {
        AppLogger.verbose("FavouriteDelegate", "#check : url = " + url + ", isCollected = " + isCollected);
        if(!TextUtils.isEmpty(url)) {
            AppLogger.verbose("FavouriteDelegate", "#check : notify for " + url + ", isCollected = " + isCollected);
            // Callers receive 1 for collected and 0 otherwise.
            int collected = isCollected?1:0;
            if(pendingChecks.containsKey(url)) {
                // remove both fetches and clears the list, so each queued callback is answered
                // once.
                List<CheckCallback2> checks = pendingChecks.remove(url);
                if(checks != null) {
                    for (CheckCallback2 callback : checks) {
                        if(callback != null) {
                            callback.onCheckReturn(collected);
                        }
                    }
                }
            }
        }

    }

    private void showCollectResult(RecordInfo info, String sourceName) {
        int msgId = 0;
        // Result codes 1 to 5 choose the toast, and code 1 also broadcasts
        // fav_data_changed_receiver when the account id type is not 0. Any other code leaves msgId
        // at 0, which is still passed to showToast.
        switch(BookmarkUtils.resolveSpecialFolder(AppContext.context, info, sourceName)) {
            case 1:
                msgId = R.string.message_favorites_saved_on_cloud;
                if(AccountManager.getInstance().getIdType() != 0) {
                    Intent intent = new Intent("fav_data_changed_receiver");
                    AppContext.context.sendBroadcast(intent);
                }
                break;
            case 2:
                msgId = R.string.message_favorites_saved_on_device;
                break;
            case 3:
                msgId = R.string.toast_fav_duan_succeeded;
                break;
            case 4:
                msgId = R.string.infocard_favourite_fullmsg;
                break;
            case 5:
                msgId = R.string.toast_fav_mei_succeeded;
        }

        ToastManager.getInstance().showToast(AppContext.context, msgId);
    }

    /**
     * Removes the favourite synchronously and toasts success or failure. Queued check callbacks
     * are not touched.
     */
    public void showFavouriteResult(String title, String url, String sourceName) {
        int msgId;
        if(BookmarkUtils.deleteBookmark(AppContext.context, new RecordInfo(title, url), sourceName)) {
            msgId = R.string.toast_fav_news_succeeded;
        } else {
            msgId = R.string.toast_fav_news_failed;
        }

        ToastManager.getInstance().showToast(AppContext.context, msgId);
    }

    public void addFavourite(String title, String url, String sourceName) {
        BookmarkUtils.saveBookmarkAsync(AppContext.context, new RecordInfo(title, url), sourceName, new FavouriteCallback(this));
    }
}
