/*
 * Cancel button of the play-on-data dialog: clears fullscreenPending so the next start on mobile
 * data asks again, cancels the dialog and drops the owner's reference to it.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Listener for play data dialog cancel action.
 */
class MediaPlayCancelListener implements DialogInterface.OnClickListener {
    final TopBarLayout owner;

    MediaPlayCancelListener(TopBarLayout topBarLayout) {
        owner = topBarLayout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fullscreenPending = false;
        dialog.cancel();
        owner.playDataDialog = null;
    }
}
