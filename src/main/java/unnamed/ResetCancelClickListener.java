package unnamed;

import android.content.DialogInterface;

import com.qihoo.expressbrowser.settings.ResetDefaultPreference;

/**
 * The cancel button of the reset dialog; the dialog closes itself, nothing is reset.
 */
public class ResetCancelClickListener implements DialogInterface.OnClickListener {
    final ResetDefaultPreference preference;

    public ResetCancelClickListener(ResetDefaultPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
