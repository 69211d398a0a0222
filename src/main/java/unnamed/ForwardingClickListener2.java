/*
 * Click handler that only passes each click on to a wrapped listener; it never uses the player it
 * holds.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ForwardingClickListener2 implements View.OnClickListener {
    final ScreenVideoPlayer player;
    final View.OnClickListener clickListener;

    public ForwardingClickListener2(ScreenVideoPlayer player, View.OnClickListener clickListener) {
        this.player = player;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // A null wrapped listener makes the click a no-op.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
