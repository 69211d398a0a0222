/*
 * Updates the news favorites toolbar whenever the list reports whether it is empty. The right
 * button is hidden in both cases, and the back button is shown only when favorites exist.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.NewsFavoriteActivity;

public class NewsFavoriteEmptyListener implements FavoriteResultListener {
    final NewsFavoriteActivity activity;

    public NewsFavoriteEmptyListener(NewsFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isFavoriteEmpty) {
        if (isFavoriteEmpty) {
            NewsFavoriteActivity.getRightButton(activity).setVisibility(View.GONE);
            NewsFavoriteActivity.getBackButton(activity).setVisibility(View.GONE);
        } else {
            NewsFavoriteActivity.getRightButton(activity).setVisibility(View.GONE);
            NewsFavoriteActivity.getBackButton(activity).setVisibility(View.VISIBLE);
        }
    }
}
