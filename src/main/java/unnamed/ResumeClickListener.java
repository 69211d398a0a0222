/*
 * Resume button of the network dialog. It resumes the receiver's player and sets
 * skipNetworkWarning, so later network changes and dismiss handlers skip pausing.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

class ResumeClickListener implements View.OnClickListener {
    final NetworkChangeReceiver3 receiver;

    ResumeClickListener(NetworkChangeReceiver3 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.player.resumePlayback();
        ScreenVideoPlayer.skipNetworkWarning=true;
    }
}
