/*
 * Opens the sub-channel page for one channel tapped in a SecondLevelChannelBar. The channel and
 * the bar's scene data travel as JSON strings in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

class ChannelClickListener2 implements View.OnClickListener {
    final SecondLevelChannelBar bar;
    final SubChannelInfo channel;
    
    ChannelClickListener2(SecondLevelChannelBar secondLevelChannelBar, SubChannelInfo subChannelInfo) {
        bar = secondLevelChannelBar;
        channel = subChannelInfo;
    }

    public void onClick(View view) {
        // Works on what SceneConfig.copy returns for the bar's config. When that is null, the
        // click does nothing, and isPortal is cleared only on this result.
        SceneConfig channelCallback2 = SceneConfig.copy(bar.channelCallback);
        if (channelCallback2 != null) {
            channelCallback2.isPortal = false;
            Bundle bundle = new Bundle();
            bundle.putString("channel_info", channel.toJsonString());
            bundle.putString("extra_key_scene_comm_data", channelCallback2.toJsonString());
            ActionJump.actionJumpSubChannelPage(bar.getContext(), bundle);
        }
    }
}
