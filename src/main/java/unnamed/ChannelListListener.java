/*
 * Receives the parsed channel list, or null when the server reports an error.
 */
package unnamed;

import java.util.List;

public interface ChannelListListener {

    void onChannelList(List<ChannelInfo> channels);
}
