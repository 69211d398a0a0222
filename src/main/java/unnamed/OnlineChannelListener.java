/*
 * Receives the online channel list, or null when it could not be obtained.
 */
package unnamed;

import java.util.List;

public interface OnlineChannelListener {

    void onOnlineChannels(List<ChannelItem2> channels);
}
