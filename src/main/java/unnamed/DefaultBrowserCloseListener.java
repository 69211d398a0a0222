/*
 * Closes the default-browser settings screen by finishing the activity it was built with, and
 * changes no setting.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.SettingDefaultBrowserActivity;

public class DefaultBrowserCloseListener implements
        android.view.View.OnClickListener {
    final SettingDefaultBrowserActivity activity;

    public DefaultBrowserCloseListener(SettingDefaultBrowserActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
