package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.PersonCenterActivity;

/**
 * Back button of the user center header: closes the screen.
 */
public class HeaderBackListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    public HeaderBackListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
