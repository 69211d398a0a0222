/*
 * Suggestion request used when the current search engine is not engine 0. It builds a GET URL from
 * the engine's channel key, the typed word, and device, network and location parameters, then
 * turns the JSON reply into suggestions through the adapter's parser. Results for input the
 * adapter has since replaced, empty results and any error all reach the callback as failures.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

class MbSuggestRequest extends JsonResponseHandler<JSONObject> {
    final SuggestionAdapter adapterItems;
    final String query;
    final ResultCallback callback;

    MbSuggestRequest(SuggestionAdapter adapterItems, String query, ResultCallback callback) {
        this.adapterItems = adapterItems;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public ImageRequest applyOptions(ImageRequest requestBuilder) {
        // The two format slots are filled in order with the encoded channel key and then the
        // encoded word.
        String url = "http://mbsug.ssl.so.com/sug?channel=%s&word=%s&count=6";
        String msuggParam = "";
        try {
            msuggParam = "version=v1&caller=mbsug&city_limited=1&uid=" + ScreenUtils.getUid()
                    + "&bv=" + ScreenUtils.getVersionName() + "&msv=v1"
                    + ((Build.MODEL != null) ? "&device=" + URLEncoder.encode(Build.MODEL, "UTF-8") : "")
                    + "&os=android_" + Build.VERSION.RELEASE + "&nt=" + adapterItems.getNetworkTypeName(adapterItems.mContext)
                    + LocationSingleton.getInstance().getLocationHelper().buildLocationQuery(false);
            // Looks up the channel by the current engine index; any exception here, such as a
            // missing channel, lands in the catch below.
            SearchTypeModel.Channel channel = SearchTypeManager.getInstance().getModel().getChannels().get(SearchBarManager.getCurrentEngine());
            String v = channel.getChannel_key();
            url = String.format(url, URLEncoder.encode(v, "utf-8"), URLEncoder.encode(query, "utf-8"));
            url = url + (TextUtils.isEmpty(msuggParam) ? "" : ("&" + msuggParam));
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure right away and returns null, so no request is built.
            onFailure(query, "load data error!");
            return null;
        }

        return requestBuilder.createChildBuilder(RequestBuilder.class).url(url).callback(this).build();
    }

    @Override
    public void onSuccess(String key, JSONObject response) {
        try {
            List<Suggestion> result = adapterItems.parseWwwSuggestions(response);
            // Success needs a non-empty list and an unchanged adapter query; everything else falls
            // through to the failure below.
            if (result != null && result.size() != 0 && query.equals(adapterItems.query)) {
                callback.notifySuccess(query, result);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onFailure(query, "load data error!");
    }
    @Override
    public void onFailure(String key, String message) {
        callback.notifyFailure(query, message);
    }

}
