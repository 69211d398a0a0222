/*
 * Times each press on the about screen from finger down to finger up. A hold longer than five
 * seconds reveals the cloud-config preference and turns on a stored flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.activity.SettingAboutActivity;

public class SettingAboutTouchListener implements View.OnTouchListener {
    final SettingAboutActivity activity;

    public SettingAboutTouchListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The start time is stored on the activity so that the later up event can read it.
            SettingAboutActivity.setStartTime(activity, System.currentTimeMillis());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            final long DELTA_TIME = System.currentTimeMillis() - SettingAboutActivity.getStartTime(activity);
            // 长按5秒显示云配置预置
            if (DELTA_TIME > 5000) {
                if (SettingAboutActivity.getCloudConfigPreference(activity) != null) {
                    SettingAboutActivity.getCloudConfigPreference(activity).setVisibility(View.VISIBLE);
                }

                // The flag is saved with apply(), which writes asynchronously, and the write
                // happens even when the preference row is null.
                AppSettings.getInstance().getEditor()
                        .putBoolean("key_web_bottom_ad_switch", true).apply();
            }
        }

        // Returning false keeps the event flowing to the view's other touch handling.
        return false;
    }

}
