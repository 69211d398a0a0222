package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.DefaultBrowserSettingActivity;

/** The "next" button of the default browser page: opens the settings of the browser still set as default (the button's tag). */
public class NextClickListener implements View.OnClickListener {
    private final DefaultBrowserSettingActivity activity;

    public NextClickListener(DefaultBrowserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object name = v.getTag();
        if (name instanceof String) {
            DefaultBrowserHelper.getInstance().openAppDetailSettings((String) name, activity);
        }
    }
}
