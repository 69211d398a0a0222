/*
 * Callback for saving a custom site. On success it records a statistics event with the stored tag
 * and value, shows a success toast and closes the screen. When the callback reports a change, it
 * shows the toast whose message id it receives.
 */
package unnamed;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.FrequentAddDiyActivity;

public class FrequentAddDiySaveCallback implements ItemListener {
    final FrequentAddDiyActivity activity;
    final String eventTag;
    final String eventValue;

    public FrequentAddDiySaveCallback(FrequentAddDiyActivity activity, String eventTag,
            String eventValue) {
        this.activity = activity;
        this.eventTag = eventTag;
        this.eventValue = eventValue;
    }

    @Override
    public void onItemSelected(Object result) {
        // The tag and value given to the constructor are sent here along with a fixed event name.
        FrequentAddDiyActivity.addSite("LightDesktop_add_zidingyi_addonclick",
                eventTag, eventValue);
        ToastManager.getInstance().show(FrequentAddDiyActivity.getContext(activity),
                R.string.zidinyi_add_success);
        activity.finish();
    }

    @Override
    public void onItemChanged(int messageId, Object data) {
        // messageId is passed straight to the toast as its message id.
        ToastManager.getInstance().show(FrequentAddDiyActivity.getContext(activity), messageId);
    }
}
