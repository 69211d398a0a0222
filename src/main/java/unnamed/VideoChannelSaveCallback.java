/*
 * Persists a non-empty online video channel list through VideoChannelStore.saveChannels and
 * ignores null or empty lists.
 */
package unnamed;

import java.util.List;

final class VideoChannelSaveCallback implements OnlineChannelListener {
    VideoChannelSaveCallback() {
    }

    @Override
    public void onOnlineChannels(List<ChannelItem2> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        VideoChannelStore.saveChannels(list);
    }
}
