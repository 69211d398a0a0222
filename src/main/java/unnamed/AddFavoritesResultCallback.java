/*
 * Reacts to the outcome of adding a favorite. Success shows a toast, or the guide for a logged-out
 * user on the first success. Change codes are shown as toasts, except the empty-bookmarks code.
 */
package unnamed;

import android.content.Intent;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class AddFavoritesResultCallback implements ItemListener<Object> {
    final AddFavoritesActivity activity;

    public AddFavoritesResultCallback(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Object object) {
        // This condition and the next are complements. A logged-out user whose guide flag is still
        // unset gets the guide broadcast instead of the toast; every other case gets the toast.
        if (AppSettings.getInstance().isFirstShowAddFavFrequentGuide() || AccountManager.getInstance().isLoggedIn()) {
            ToastManager.getInstance().show(activity, R.string.addfavorites_success);
        }

        if (!AccountManager.getInstance().isLoggedIn() && !AppSettings.getInstance().isFirstShowAddFavFrequentGuide()) {
            // The flag is set before sending, so the guide fires only once, and the sticky
            // broadcast stays available to receivers that register later.
            AppSettings.getInstance().setFirstShowAddFavFrequentGuide(true);
            Intent intent = new Intent("com.qihoo.expressbrowser.show.addFavGuide");
            activity.sendStickyBroadcast(intent);
        }
    }

    @Override
    public void onItemChanged(int code, Object data) {
        if (code != R.string.empty_bookmarks) {
            ToastManager.getInstance().show(activity, code);
        }
    }
}
