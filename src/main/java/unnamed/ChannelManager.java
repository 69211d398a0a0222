/*
 * Keeps the user's shown and optional channel lists in memory, loading them lazily from
 * ChannelStorage. When nothing is stored, it builds them through ChannelManager2 and saves the
 * result. Whenever a list is set, the city from loadConfig is written into its first local
 * channel. City updates try the shown list first and fall back to the optional list. The cached
 * lists are handed out directly, so callers see later edits to them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelManager extends SingletonBase {
    
    /**
     * Null means not yet loaded; once set, the getters return these same list objects without
     * reloading.
     */
    private List<ChannelItem> showChannels = null;
    private List<ChannelItem> optionalChannels = null;
    
    private CityItem lastConfig;
    
    ChannelManager() {
    }

    public List<ChannelInfo> getShowChannelInfos(Context context) {
        List<ChannelItem> items = getShowChannels(context);
        List<ChannelInfo> channelInfos = new ArrayList<ChannelInfo>();
        for (ChannelItem item : items)
            channelInfos.add(item.channel);
        return channelInfos;
    }
    
    public List<ChannelItem> getShowChannels(Context context) {
        if (showChannels != null)
            return showChannels;
        // A missing stored list triggers a rebuild that may fill both fields at once; if
        // ChannelManager2 gives no shown list, null is returned.
        showChannels = ChannelStorage.loadShowChannels(context);
        if (showChannels != null)
            updateChannelConfig(showChannels, loadConfig());
        else
            updateChannels(context, null);
        return showChannels;
    }
    
    public List<ChannelItem> getOptionalChannels(Context context) {
        if (optionalChannels != null)
            return optionalChannels;
        optionalChannels = ChannelStorage.loadOptionalChannels(context);
        if (optionalChannels != null)
            updateChannelConfig(optionalChannels, loadConfig());
        else
            updateChannels(context, null);
        return optionalChannels;
    }
    
    public void updateChannels(Context context, List<ChannelInfo> channels) {
        ChannelLists channelLists = ChannelManager2.getChannelLists(context, channels);
        // Shown and hidden lists are handled independently, so one can be replaced while the other
        // keeps its cached value.
        if (channelLists != null && channelLists.shownChannels != null) {
            showChannels = channelLists.shownChannels;
            ChannelStorage.saveShowChannels(context, showChannels);
            updateChannelConfig(showChannels, loadConfig());
        }
        if (channelLists != null && channelLists.hiddenChannels != null) {
            optionalChannels = channelLists.hiddenChannels;
            ChannelStorage.saveOptionalChannels(context, optionalChannels);
            updateChannelConfig(optionalChannels, loadConfig());
        }
    }
    
    public void updateConfig(CityItem config) {
        // Only a city with both code and name is applied; the optional list is tried only when the
        // shown list has no local channel to update.
        if (config != null &&
                !TextUtils.isEmpty(config.code) &&
                !TextUtils.isEmpty(config.name))
            if (!updateChannelConfig(getShowChannels(AppContext.getContext()), config))
                updateChannelConfig(getOptionalChannels(AppContext.getContext()), config);
    }

    private boolean updateChannelConfig(List<ChannelItem> channelItems, CityItem config) {
        // Recorded before the checks, so even an invalid or null config becomes the last one seen.
        lastConfig = config;
        if (config == null || TextUtils.isEmpty(config.code) ||
                TextUtils.isEmpty(config.name) || channelItems == null || channelItems.size() <= 0)
            return false;
        // Only the first local channel found is rewritten: with local channels at indexes 2 and 5,
        // only the one at 2 takes the city's code and name.
        for (ChannelItem item : channelItems)
            if (item != null && item.channel != null && ChannelManager2.isLocalChannel(item.channel.code)) {
                item.channel.code = config.code;
                item.channel.name = config.name;
                return true;
            }
        return false;
    }
    
    // Names the news pages use for the calls above.
    public void refreshChannels(Context context, List<ChannelInfo> channels) {
        updateChannels(context, channels);
    }

    public List<ChannelInfo> getChannels(Context context) {
        return getShowChannelInfos(context);
    }

    public List<ChannelInfo> loadChannels(Context context) {
        return getShowChannelInfos(context);
    }

    public List<ChannelInfo> loadUserChannels(Context context) {
        return getShowChannelInfos(context);
    }

    public List<ChannelItem> getShowChannelList(Context context) {
        return getShowChannels(context);
    }

    public List<ChannelItem> getOptionalChannelList(Context context) {
        return getOptionalChannels(context);
    }

    public void setCurrentCity(CityItem city) {
        updateConfig(city);
    }

    public void updateCity(CityItem city) {
        updateConfig(city);
    }

    public CityItem loadConfig() {
        // A saved city is used unless it is missing or the popup limit is reached; then the app's
        // city model is taken, given level 3 and saved as the new shown city.
        CityItem config = LocationPrefHelper.loadShowCity(AppContext.getContext());
        if (config == null ||
                PopupLimitManager.isLimitReached()) {
            config = AppContext.getCityModel();
            if (config != null) {
                config.level = 3;
                LocationPrefHelper.saveShowCity(AppContext.getContext(), config.toJsonString());
            }
        }
        return config;
    }
    
}
