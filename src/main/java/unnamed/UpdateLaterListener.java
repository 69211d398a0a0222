package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The later button of the update dialog. A normal update is put off and not offered again for a
 * while; refusing a forced update closes the screen that offered it.
 */
public final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final boolean force;

    public UpdateLaterListener(boolean force) {
        this.force = force;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Dialog d = (Dialog) dialog;
        d.dismiss();
        if (force) {
            Activity owner = d.getOwnerActivity();
            if (owner != null) {
                owner.finish();
            }
        } else {
            PreferenceStore.getInstance().setIgnoreUpdateVersionSetTime(System.currentTimeMillis());
        }
    }
}
