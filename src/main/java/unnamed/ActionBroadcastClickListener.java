/*
 * Click handler that sends the click out as a local broadcast with the given action, then hands
 * the click on to an optional wrapped listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ActionBroadcastClickListener implements View.OnClickListener {
    final ScreenVideoPlayer player;
    final String action;
    final View.OnClickListener listener;

    public ActionBroadcastClickListener(ScreenVideoPlayer player, String action, View.OnClickListener listener) {
        this.player = player;
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(action);
        // Every broadcast from this listener carries this boolean extra set to true.
        intent.putExtra("APULL_ACTION_DIALOG_RET_EXT", true);
        // The broadcaster is looked up from the player's context on each click, not cached.
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(player.getContext());
        broadcaster.sendBroadcast(intent);
        // The broadcast always goes out before the wrapped listener runs; a null listener just
        // skips forwarding.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
