/*
 * Suggestion request for engine 0. It posts the trimmed query together with device, screen,
 * location and app details, packed into one encrypted parameter, and converts the reply model
 * through the adapter. A reply is passed on only while it still matches the adapter's current
 * input. Stale replies, empty replies and errors all reach the callback as a "canceled!" failure.
 */
package unnamed;

import android.content.res.Configuration;

import com.google.gson.Gson;
import com.qihoo.expressbrowser.browser.locationbar.SuggestionsNewModel;
import com.qihoo.webkit.WebSettings;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SuggestRequest extends JsonResponseHandler<SuggestionsNewModel> {
    final SuggestionAdapter adapterItems;
    final String query;
    final ResultCallback callback;
    SuggestRequest(SuggestionAdapter adapterItems, String query, ResultCallback callback) {
        this.adapterItems = adapterItems;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public ImageRequest applyOptions(ImageRequest requestBuilder) {
        // The query is trimmed before encoding, both here and in the searchword field below.
        String reqUrl = AdRequestUrlBuilder.buildRequestUrl(URLEncoder.encode(query.trim()), adapterItems.getNetworkTypeName(adapterItems.mContext));
        Map<String, String> info = new HashMap<String, String>();
        info.put("imei", ScreenUtils.getImei());
        info.put("androidid", "");
        info.put("serialno", "");
        info.put("os", String.valueOf(android.os.Build.VERSION.SDK_INT));
        info.put("os_v", android.os.Build.VERSION.RELEASE);
        info.put("model", ScreenUtils.getModel());
        info.put("brand", android.os.Build.BRAND);
        info.put("carrier_id", NetworkUtils.getCarrierId(adapterItems.mContext));
        info.put("s_w", String.valueOf(adapterItems.mContext.getResources().getDisplayMetrics().widthPixels));
        info.put("s_h", String.valueOf(adapterItems.mContext.getResources().getDisplayMetrics().heightPixels));
        info.put("s_d", String.valueOf(adapterItems.mContext.getResources().getDisplayMetrics().density));
        info.put("ua", WebSettings.getDefaultUserAgent(adapterItems.mContext));
        // City is included only when a location is available; otherwise the key is left out.
        if (null != LocationSingleton.getInstance().getLocationHelper().getLocation()) {
            info.put("city", LocationSingleton.getInstance().getLocationHelper().getLocation().getCity());
        }
        // Orientation code: "1" for landscape, "2" for anything else.
        info.put("so", adapterItems.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "1" : "2");
        info.put("net", String.valueOf(NetworkUtils.getNetworkType(adapterItems.mContext)));
        info.put("searchword", query.trim());
        info.put("apppkg", adapterItems.mContext.getPackageName());
        info.put("appname", adapterItems.mContext.getString(R.string.app_name));
        info.put("appv", ScreenUtils.getVersionName());
        info.put("appvint", String.valueOf(ScreenUtils.getVersionCode()));
        // The map is serialized to JSON, DES-encrypted, and sent as the single post parameter "k".
        String json = new Gson().toJson(info);
        json = DesUtils.encryptDes(json, "YOUR_KEY");
        Map<String, String> psotMap = new HashMap<String, String>();
        psotMap.put("k", json);

        return requestBuilder.createChildBuilder(RequestBuilder.class).url(reqUrl).params(psotMap).callback(this).build();
    }

    @Override
    public void onSuccess(String key, SuggestionsNewModel response) {
        // The adapter query changes on each new input, so a differing value means this reply is
        // stale.
        if (!query.equals(adapterItems.query)) {
            callback.notifyFailure(query, "canceled!");
            return;
        }
        List<Suggestion> result = adapterItems.parseSuggestionModel(response);
        if (result != null && result.size() != 0) {
            // The first item's extra holds the query echoed in the reply, so this also drops
            // replies produced for different text.
            if (!result.get(0).getExtra().equals(adapterItems.query)) {
                callback.notifyFailure(query, "canceled!");
            } else {
                callback.notifySuccess(query, result);
            }
            return;
        }
        // Null or empty parse results end here.
        onFailure(query, "no data!");
    }
    @Override
    public void onFailure(String key, String message) {
        // The incoming message is not forwarded; every failure reaches the callback as
        // "canceled!".
        callback.notifyFailure(query, "canceled!");
    }
}
