package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.browser.locationbar.SuggestionsNewModel;
import com.qihoo.expressbrowser.cloudconfig.items.CustomSuggestModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionAdapter extends RecyclerAdapter<RecyclerHolder> implements ThemeChangeListener3 {

    private LayoutInflater inflater;
    Context mContext = null;
    /**
     * Rows shown by the list; the clearing callback replaces its contents in place.
     */
    ArrayList<Suggestion> items = null;
    private boolean nightMode = false;
    private CreditCallback listener = null;
    /**
     * Latest normalized input; request handlers compare their own query against it to detect stale
     * replies.
     */
    String query = null;
    /**
     * Merging callback of the search in flight, canceled when the next search starts.
     */
    private ResultCallback<List<Suggestion>> currentCallback;
    public DrawableLoader channelRequest;

    public SuggestionAdapter(Context context, SearchBar searchBar) {
        mContext = context;
        listener = searchBar;
        items = new ArrayList<Suggestion>();
        nightMode = ThemeManager.getInstance().isNightMode();
        inflater = LayoutInflater.from(context);
        onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    public void search(String query) {
        // Identical normalized input does nothing, so repeated calls with the same text send no
        // requests; a new value is stored before dispatch so replies can be checked against it.
        query = UrlHelper.normalizeDots(query);
        if (!query.equals(this.query)) {
            this.query = query;
            dispatchSearch(this.query, new ClearCallback(this).onMainThread());
        }
    }

    /**
     * 取消上一次的请求，并把当前输入分发给各个联想来源
     */
    private void dispatchSearch(String query, ResultCallback<List<Suggestion>> callback) {
        if (currentCallback != null) {
            // Late answers to the previous input are ignored by the canceled merger.
            currentCallback.cancel();
        }
        if (TextUtils.isEmpty(query)) {
            // Empty input clears the list at once and leaves currentCallback unchanged.
            callback.notifySuccess(query, new ArrayList<Suggestion>());
        } else {
            ResultCallback<List<Suggestion>> suggestResultCallback = new SuggestResultCallback(this, query, callback).serialized();
            if("www.".equalsIgnoreCase(query)){
                searchWww(query,new WwwFallbackCallback(this,suggestResultCallback,callback,query));
            }else{
                // Three sources report here; the counter lets the merger tell when all of them
                // have failed.
                suggestResultCallback.setTag(new AtomicInteger(3));
                searchNetwork(query, suggestResultCallback);
                searchLocal(query, suggestResultCallback);
                CloudUrlSuggest.suggest(query, suggestResultCallback);
            }
            currentCallback = suggestResultCallback;
        }
    }

    /**
     * Ids of the latest background requests; zero means none issued yet, which release relies on.
     */
    private int networkRequestId;
    private int localRequestId;
    private int searchRequestId ;
    /**
     * 输入 www. 时，展示配置中符合条件的网址
     */
    private void searchWww(final String query, ResultCallback<List<Suggestion>> fallbackCallback){
        // Drops the previous config request before starting another.
        CacheRequestHelper.cancelById(searchRequestId);
        if(!TextUtils.isEmpty(query) && "www.".equalsIgnoreCase(query) ) {
            searchRequestId = CustomSuggestModel.request((JsonResponseHandler) new WwwSuggestCallback(this, query, fallbackCallback).toHandler());
        }else{
            fallbackCallback.notifyFailure(query,"key is null or equals www.");
        }
    }

    final void searchNetwork(final String query, ResultCallback<List<Suggestion>> callback) {

        // Cancels the previous network request so only the newest input is fetched.
        CacheRequestHelper.cancelById(networkRequestId);
        if (!TextUtils.isEmpty(query) && NetworkUtils.isNetworkAvailable(mContext)) {
            // Engine 0 uses the posted, encrypted request; any other engine uses the GET request
            // with a channel key.
            if (SearchBarManager.getCurrentEngine() == 0) {
                networkRequestId = CacheRequestHelper
                        .getAsync(new RequestBuilder().create()
                                .callback(new SuggestRequest(this, query, callback)).configure()
                                .build());
            } else {
                networkRequestId = CacheRequestHelper.getAsync(new HttpRequestBuilder().create().callback(new MbSuggestRequest(this, query, callback)).configure().build());
            }

        } else {
            // Without text or network the source fails at once so the merger's count still drops.
            callback.notifyFailure(query,"network error!");
        }
    }

    /**
     * 查询本地历史记录匹配的数据
     */
    final void searchLocal(final String query, ResultCallback<List<Suggestion>> callback) {
        if (TextUtils.isEmpty(query)) {
            callback.notifyFailure(query,"key is empty!");
        } else {
            // The previous history task is canceled before the new one is submitted.
            ThreadPoolManager.getInstance().cancelTask(localRequestId);
            localRequestId = ThreadPoolManager.getInstance().submitTask(
                    new LocalHistoryQuery(this, query, callback));
        }
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerHolder holder = null;

        // Priorities 2001 and 2003 share the query row layout; 2002 uses the app row. Any other
        // value yields no holder.
        if (viewType == 2001
                || viewType == 2003) {
            View view = inflater.inflate(R.layout.item_suggestion_query, parent, false);
            holder = new ViewHolderBinder(view, listener);
        } else if (viewType == 2002) {
            View view = inflater.inflate(R.layout.search_select_app_item, parent, false);
            holder = new SugItemHolder(view);
        }

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerHolder holder) {
        // App rows register their callback only while on screen and unregister on detach.
        if(holder instanceof SugItemHolder){
            ((SugItemHolder)holder).registerCallback();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerHolder holder) {
        if(holder instanceof SugItemHolder){
            ((SugItemHolder)holder).unregisterCallback();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder viewHolder, final int pos) {
        Suggestion item = items.get(pos);

        // The casts match the holder types chosen in onCreateViewHolder for the same priority.
        if (item.getPriority() == 2001
                || item.getPriority() == 2003) {
            ((ViewHolderBinder) viewHolder).applyTheme(nightMode);
            ((ViewHolderBinder) viewHolder).bind(pos, item, query);
        } else if (item.getPriority() == 2002) {
            ((SugItemHolder) viewHolder).applyTheme(nightMode);
            ((SugItemHolder) viewHolder).bindItem(pos, item, query);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Suggestion item = items.get(position);
        // An unset priority of -1 is stored as 2001 so the row uses the query layout and binding
        // sees the same value.
        if (item.getPriority() == -1) {
            item.setPriority(2001);
        }
        return item.getPriority();
    }

    @Override
    public int getItemCount() {
        // At most 13 rows are shown even if more items are held.
        return items == null ? 0 : Math.min(items.size(), 13);
    }

    /**
     * 清空列表数据
     */
    public void clearItems() {
        // Skips the redraw when there is nothing to clear.
        if (items != null && items.size() != 0) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 当前输入词对应的搜索项
     */
    final Suggestion createQueryItem() {
        Suggestion queryItem = new Suggestion();
        // Uses the stored adapter query, not a caller's argument.
        queryItem.setTitle(query);
        queryItem.setType(SuggestionType.SEARCH_WHAT_YOU_TYPED);
        return queryItem;
    }

    public String getNetworkTypeName(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = null;
        try {
            // A missing wifi entry or any other error leaves wifi null and yields "unknow".
            wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        } catch (Exception ignored) {
        }
        String apnname = "unknow";
        if (wifi == null) {
            apnname = "unknow";
        } else if (wifi == NetworkInfo.State.CONNECTED) {
            apnname = "wifi";
        } else {
            // Not on wifi: the mobile network type is mapped, e.g. LTE gives "4G", GPRS, EDGE or
            // CDMA give "2G", and any other known type gives "3G".
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int type = telephonyManager.getNetworkType();
            if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                apnname = "unknow";
            } else if (type == TelephonyManager.NETWORK_TYPE_GPRS
                    || type == TelephonyManager.NETWORK_TYPE_EDGE
                    || type == TelephonyManager.NETWORK_TYPE_CDMA) {
                apnname = "2G";
            } else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
                apnname = "4G";
            } else {
                apnname = "3G";
            }
        }
        return apnname;
    }


    /**
     * 解析 mbsug 返回的联想词
     */
    List<Suggestion> parseWwwSuggestions(JSONObject response) throws JSONException {
        List<Suggestion> suggestions = new ArrayList<>();
        // mbsug
        JSONObject data = response.getJSONObject("data");
        // getJSONObject, getJSONArray and getString throw when a key is missing, so a reply
        // without data, sug, version or query fails the whole parse.
        JSONArray sug = data.getJSONArray("sug");
        String version = data.getString("version");
        String query = data.getString("query");
        // Replies of any other version produce an empty list.
        if(version.equals("v1")){
            int length = sug.length();
            for(int index = 0;index<length;index++){
                JSONObject item = sug.getJSONObject(index);
                String wordStr = item.getString("word");
                String type = item.getString("type");
                // The value is discarded, but the call still throws when display_word is absent.
                item.getString("display_word");
                if(TextUtils.isEmpty(wordStr)){
                    continue;
                }
                Suggestion suggestion = new Suggestion();
                suggestion.setTitle(wordStr);
                // Extra holds the query echoed by the server.
                suggestion.setExtra(query);
                SuggestionType st = SuggestionType.SEARCH_SUGGEST;
                // Only "link" items become URL suggestions and carry a url; all others are search
                // suggestions.
                if(type.equals("link")){
                    st = SuggestionType.URLSUGGEST;
                }
                if(st == SuggestionType.URLSUGGEST){
                    suggestion.setUrl(item.getString("url"));
                }

                suggestion.setType(st);
                suggestions.add(suggestion);
            }
        }
        return suggestions;
    }

    List<Suggestion> parseSuggestionModel(SuggestionsNewModel model) {
        List<Suggestion> data = new ArrayList<Suggestion>();
        boolean hasShowedAppSug = false;
        try {
            // Null means nothing usable; an empty list means the reply had no kept entries.
            if (null == model || null == model.getRet() || null == model.getRet().getList())
                return null;
            String query = model.getRet().getQuery();
            if (TextUtils.isEmpty(query))
                return null;

            // Reads at most the first 13 entries, keeps only the first app entry, and ignores
            // types other than "app" and "sug".
            for (int i = 0; i < model.getRet().getList().size() && i < 13; i++) {
                String sug_type = model.getRet().getList().get(i).getSug_type();
                if ("app".equals(sug_type) && !hasShowedAppSug) {
                    data.add(buildAppItem(query, model.getRet().getList().get(i)));
                    hasShowedAppSug = true;
                } else if ("sug".equals(sug_type)) {
                    Suggestion item = buildSuggestItem(data, query, model.getRet().getList().get(i));
                    if (null != item)
                        data.add(item);
                }
            }
        } catch (Exception e) {
            // A failure partway through is logged and the items built so far are still returned.
            try {
                AppLogger.info("kmw", e.getMessage());
            } catch (Exception e1) {
            }
        }

        return data;
    }

    private Suggestion buildSuggestItem(List<Suggestion> appItem, String query, SuggestionsNewModel.SugItem sugItem) {
        Suggestion item = new Suggestion();
        item.setPriority(2001);
        String title = sugItem.getName();

        boolean isSame = false;
        for (Suggestion suggestion : appItem) {
            if (suggestion.getPriority() != 2002
                    && (suggestion.getTitle().equals(title)
                    || ("http://" + suggestion.getTitle()).equals(title)
                    || (("http://" + title).equals(suggestion.getTitle()))
                    || (("https://" + suggestion.getTitle()).equals(title))
                    || (("https://" + title).equals(suggestion.getTitle())))) {
                isSame = true;
                break;
            }
        }

        if (title.equals(this.query) || ("http://" + title).equals(this.query)
                || ("http://" + this.query).equals(title)) {
            isSame = true;
        }
        if (isSame) {
            item = null;
        } else {
            if (hasHttpPrefix(title))
                item.setTitle(stripHttpPrefix(title));
            else
                item.setTitle(title);
            item.setType(SuggestionType.SEARCH_SUGGEST);
            item.setExtra(query);
        }

        return item;
    }

    private Suggestion buildAppItem(String query, SuggestionsNewModel.SugItem sugItem) {

        // Each built app item is reported as shown, once per parse.
        reportAppShow(sugItem.getE_bid(), sugItem.getE_is_ad(), sugItem.getE_track());

        Suggestion item = new Suggestion();
        // Priority 2002 selects the app row layout.
        item.setPriority(2002);
        item.setTitle(sugItem.getName());
        item.setDownloadTimes(sugItem.getDownload_times());// download_cnt
        item.setExtraUrl(sugItem.getType());// type
        item.setSubtitle(sugItem.getSize());// size
        item.setIconUrl(sugItem.getLogo());// logo
        item.setExtra(query);// from
        item.setTag(sugItem.getApk_id());// apk_id
        item.setDataUrl(sugItem.getVersion_code());// version_code
        item.setImageUrl(sugItem.getDown_url());// down_url

        // The ad flag and tracking data ride in the full and short URL fields.
        item.setFullUrl(sugItem.getE_is_ad());
        item.setShortUrl(sugItem.getE_track());
        item.setSourceUrl(AppDownloadHelper.getInstance().makeBindId(sugItem.getE_bid()));// bindId
        return item;
    }

    private void reportAppShow(String bindId, String type, String track) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        // Counted by ad type, then announced to an external download service through an explicit
        // intent.
        StatisticsUtil.trackEvent(AppContext.context, "SearchSug_AppSug_Show", map);

        try {
            Intent service = new Intent();
            service.setClassName("com.qihoo.downloader.shell",
                    "com.qihoo.appstore.downloadlist.AppDownloadService");
            service.setAction("com.qihoo.appstore.downloader.firm.statistic");
            service.putExtra("statAction", "action_show");
            service.putExtra("bindId", bindId);
            service.putExtra("trackData", track);
            // Any failure to start the service is only logged, so building the item goes on.
            mContext.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the title has neither prefix; the only caller checks hasHttpPrefix first.
     */
    private String stripHttpPrefix(String title) {
        String text = null;
        String http = "http://";
        String https = "https://";
        if (title.contains(http) && title.startsWith(http)) {
            text = title.substring(http.length(), title.length());
        } else if (title.contains(https) && title.startsWith(https)) {
            text = title.substring(https.length(), title.length());
        }

        return text;
    }

    private boolean hasHttpPrefix(String title) {
        String http = "http://";
        String https = "https://";
        if ((title.contains(http) && title.startsWith(http))
                || (title.contains(https) && title.startsWith(https)))
            return true;

        return false;
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Also run from the constructor to set the initial mode; rows read nightMode when rebound.
        nightMode = curModel.isNightTheme();
        notifyDataSetChanged();
    }

    public void cancelChannelRequest() {
        if (channelRequest != null) {
            channelRequest.releaseResources();
            channelRequest = null;
        }
    }

    public void release(){
        cancelChannelRequest();
        // Canceling the merger silences replies still on their way; the request ids are then
        // canceled too.
        if (currentCallback != null) {
            currentCallback.cancel();
        }

        // A zero id was never issued, so there is nothing to cancel.
        if(searchRequestId != 0){
            CacheRequestHelper.cancelById(searchRequestId);
        }
        if (networkRequestId != 0) {
            CacheRequestHelper.cancelById(networkRequestId);
        }
        if (localRequestId != 0) {
            ThreadPoolManager.getInstance().cancelTask(localRequestId);
        }
    }
}
