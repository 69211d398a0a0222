/*
 * Handles a forced channel refresh response. The list is filtered by the download manager when one
 * exists and ignored if empty. It is then saved, handed to ChannelManager and merged into the
 * update and ext maps, without recording a check time.
 */
package unnamed;

import java.util.List;

final class ChannelRefreshCallback implements ChannelListListener {
    ChannelRefreshCallback() {
    }

    @Override
    public void onChannelList(List<ChannelInfo> list) {
        if (AppContext.getDownloadManager() != null) {
            list = AppContext.getDownloadManager().filter(list);
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        ChannelManager2.saveChannelInfo(list);
        ChannelManager.getInstance().updateChannels(AppContext.getContext(), list);
        ChannelManager2.saveUpdateChannels(list);
        ChannelManager2.saveExtChannels(list);
    }
}
