/*
 * Confirm button of the dialog built in onMediaPlayerShouldOverrideStart. It dismisses the dialog,
 * sets fullscreenPending so later mobile-data starts are not blocked, starts playback, and clears
 * the owner's dialog reference.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener for playing-by-data-traffic tip dialog.
 */
class PlayingTipDialogListener implements DialogInterface.OnClickListener {
    final ExtensionEventClient owner;

    PlayingTipDialogListener(ExtensionEventClient client) {
        owner = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.fullscreenPending = true;
        owner.owner.startMediaPlayback();
        owner.owner.playDataDialog = null;
    }
}
