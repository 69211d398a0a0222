/*
 * Handles the time-gated sync response started by ChannelManager2.syncChannels. After filtering
 * and the empty check it persists the list and both flag maps and updates SingletonBase. Only then
 * does it store the request time, so a discarded response leaves the next sync due.
 */
package unnamed;

import java.util.List;

final class ChannelSyncCallback implements ChannelListListener {
    final long timestamp;

    ChannelSyncCallback(long j) {
        this.timestamp = j;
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
        ChannelManager2.saveUpdateChannels(list);
        ChannelManager2.saveExtChannels(list);
        SingletonBase.getInstance().updateChannels(AppContext.getContext(), list);
        NewsSdkStatus.setLastCheckChannelsTime(AppContext.getContext(), this.timestamp);
    }
}
