/*
 * Sends clicks to the time machine activity's goBack method, so the navigation logic stays in the
 * activity.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.TimeMachineActivity;

public class TimeMachineClickListener implements View.OnClickListener {
    final TimeMachineActivity activity;

    public TimeMachineClickListener(TimeMachineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimeMachineActivity.goBack(activity);
    }
}
