/*
 * Opens the vertical-search channel at the tapped index for the text in the url bar, logs the
 * click, and remembers the index on the current tab.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;

import java.net.URLEncoder;
import java.util.HashMap;

public class ChannelClickListener implements IndexChangeListener {
    final NewUrlBar urlBar;

    public ChannelClickListener(NewUrlBar bar) {
        this.urlBar = bar;
    }

    @Override
    public void onIndexChanged(int position) {
        // The position indexes the loaded model's channel list directly, so it must be inside that
        // list.
        SearchTypeModel.Channel channel = SearchTypeManager.getInstance().getModel().getChannels().get(position);
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("name", channel.getChannel_name());
        StatisticsUtil.trackEvent(AppContext.context, "SearchResult_channel_click", hashMap);
        StatisticsUtil.trackEvent(AppContext.context, "SearchResult_Show");
        // The query is URL-encoded with the single-argument URLEncoder, which uses the platform
        // default charset.
        String query = NewUrlBar.getUrlText(this.urlBar).getText().toString();
        SearchBarManager.getInstance().openChannel(channel, URLEncoder.encode(query));
        // A tab is created if none is current, and the channel index is stored as its state flag.
        TabManager.getInstance().getCurrentTabOrCreate(true).setStateFlag(position);
    }
}
