package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver listening for the play success event.
 * Hides the floating custom view when it arrives.
 */
class PlaySuccessReceiver extends BroadcastReceiver {
    final FullScreenListener owner;

    PlaySuccessReceiver(FullScreenListener listener) {
        owner = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Ignored when no fullscreen callback is active. On the play success action it hides the
        // custom view, then onHide unregisters this receiver.
        if (owner.owner.fullscreenCallback != null) {
            if (action.equals("event_action_play_browser_success")) {
                owner.owner.fullscreenCallback.onCustomViewHidden();

                // Reset status after hiding
                owner.onHide();
            }
        }
    }
}
