/*
 * Submits the form on click and logs the add event first, but only outside edit mode. These are
 * the same steps as the OK-button branch of the add-favorites click router.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class SaveClickListener implements View.OnClickListener {
    final AddFavoritesActivity activity;

    public SaveClickListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AddFavoritesActivity.isEditMode(activity)) {
            StatisticsUtil.trackEvent(AppContext.context, "scj_add_ok");
        }
        AddFavoritesActivity.submitFromButton(activity);
    }
}
