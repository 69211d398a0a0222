package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.settings.ResetDefaultPreference;

/**
 * The confirm button of the reset dialog: hands over to the preference's reset listener.
 */
public class ResetConfirmClickListener implements DialogInterface.OnClickListener {
    final ResetDefaultPreference preference;

    public ResetConfirmClickListener(ResetDefaultPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResetDefaultListener listener = ResetDefaultPreference.resetListenerOf(preference);
        if (listener != null) {
            listener.onResetDefault();
        }
    }
}
