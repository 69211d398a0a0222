/*
 * Handles clicks on rows of the default-browser screen by passing the clicked view's tag to
 * openAppDetailSettings.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.SettingDefaultBrowserActivity;

public class DefaultBrowserItemClickListener implements View.OnClickListener {
    final SettingDefaultBrowserActivity activity;

    public DefaultBrowserItemClickListener(SettingDefaultBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String or null, because any other type makes the cast throw
        // ClassCastException.
        DefaultBrowserHelper.getInstance().openAppDetailSettings((String) view.getTag(), activity);
    }
}
