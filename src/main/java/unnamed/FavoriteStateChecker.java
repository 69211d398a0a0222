/*
 * Checks whether the record's URL is already among the frequent visits, then stores the answer on
 * the record and as the icon type item's checked state. Errors, including a null record, are only
 * printed.
 */
package unnamed;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class FavoriteStateChecker implements Runnable {
    final AddFavoritesActivity activity;

    public FavoriteStateChecker(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            boolean isFav = FrequentVisitHelper.containsUrl(AppContext.context.getContentResolver(),
                    AddFavoritesActivity.getRecord(activity).getUrl());
            AddFavoritesActivity.getRecord(activity).setVisible(isFav);
            AddFavoritesActivity.getIconTypeItem(activity).setChecked(isFav);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
