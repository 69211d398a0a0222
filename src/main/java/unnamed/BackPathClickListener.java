package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The path picker's back button: leaves without choosing a folder. The flag tells whether the
 * picker was opened to change the download folder; either way nothing is saved.
 */
public class BackPathClickListener implements View.OnClickListener {
    final Activity activity;
    final boolean downloadPathChange;

    public BackPathClickListener(Activity activity, boolean downloadPathChange) {
        this.activity = activity;
        this.downloadPathChange = downloadPathChange;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
