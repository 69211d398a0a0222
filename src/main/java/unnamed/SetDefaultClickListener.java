package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.DefaultBrowserSettingActivity;

/** The "set as default" button: opens the system's browser chooser for a web link. */
public class SetDefaultClickListener implements View.OnClickListener {
    private final DefaultBrowserSettingActivity activity;

    public SetDefaultClickListener(DefaultBrowserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DefaultBrowserHelper.getInstance().setAsDefaultBrowser(activity);
    }
}
