/*
 * Stop button of the network dialog: it pauses the receiver's player and leaves skipNetworkWarning
 * unset.
 */
package unnamed;

import android.view.View;

class StopOnClickListener implements View.OnClickListener {
    final NetworkChangeReceiver3 receiver;

    StopOnClickListener(NetworkChangeReceiver3 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.player.pausePlayback();
    }
}
