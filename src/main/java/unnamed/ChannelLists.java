/*
 * Holds the shown and hidden channel lists that getChannelLists returns.
 */
package unnamed;

import java.util.List;

public class ChannelLists {

    public List<ChannelItem> hiddenChannels;

    public List<ChannelItem> shownChannels;
}
