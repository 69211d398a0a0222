package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class IconToggleClickListener implements View.OnClickListener {
    final AddFavoritesActivity activity;

    public IconToggleClickListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        StatisticsUtil.trackEvent(AppContext.context, "scj_add_Icon");
        // Flips the home-page icon option. Like the desktop toggle, no other view changes.
        AddFavoritesActivity.getIconTypeItem(activity).setChecked(!AddFavoritesActivity.getIconTypeItem(activity).isChecked());
    }
}
