package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

public class CloseClickListener implements View.OnClickListener {
    final AddFavoritesActivity activity;

    public CloseClickListener(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes the activity, and nothing is submitted here.
        activity.finish();
    }
}
