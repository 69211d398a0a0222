/*
 * Matches a URL's host against the hostname-to-query-key mappings of a SearchTypeModel.
 * findMappingIndex returns the position of the first mapping whose host matches and whose query
 * key has a non-empty value; getSearchKeyword returns that value, taking the model from
 * SearchTypeManager. Both return a sentinel, -1 or null, when the model, its channels, its
 * mappings, the URL or its host is missing.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel.KeyMappingItem;

import java.util.List;

public class SearchKeyUtils {

    /*
    * 找出 索引位置 mapposition
    * */
    public static int findMappingIndex(SearchTypeModel model, String inputUrl){
        // Stays -1 unless some mapping matches.
        int mapPosition = -1;

        if (null == model || TextUtils.isEmpty(inputUrl) || null == model.getChannels()){
            return mapPosition;
        }

        List<KeyMappingItem> keyMappingList = model.getHostnameSearchKeyMappingList();
        if (null == keyMappingList || keyMappingList.size() <= 0){
           return mapPosition;
        }

        Uri uri = Uri.parse(inputUrl);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)){
            return mapPosition;
        }

        // One host may appear in several mappings; the first whose key is present wins. Example:
        // host h with mappings (h, q) then (h, wd) and a URL carrying only wd=x gives index 1.
        for (int i = 0; i < keyMappingList.size(); ++i){
            if (host.equals(keyMappingList.get(i).getHostname())){
                if (!TextUtils.isEmpty(uri.getQueryParameter(keyMappingList.get(i).getSearchkeyname()))){
                    mapPosition = i;
                    break;
                }
            }
        }

        return mapPosition;
    }

    /*
    * 找出关键字 keyword
    * */
    public static String getSearchKeyword(String inputUrl){
        String keyword = null;
        // getModel may block the calling thread until the model has been loaded.
        SearchTypeModel model = SearchTypeManager.getInstance().getModel();
        if (null == model || TextUtils.isEmpty(inputUrl) || null == model.getChannels()) {
            return keyword;
        }

        try {
            List<KeyMappingItem> keyMappingList = model.getHostnameSearchKeyMappingList();
            if (null == keyMappingList || keyMappingList.size() <= 0) {
                return keyword;
            }

            Uri uri = Uri.parse(inputUrl);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return keyword;
            }

            for (int i = 0; i < keyMappingList.size(); ++i) {
                if (host.equals(keyMappingList.get(i).getHostname())) {
                    keyword = uri.getQueryParameter(keyMappingList.get(i).getSearchkeyname());
                    if (!TextUtils.isEmpty(keyword)) {
                        return keyword;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Reached when no mapping yields a non-empty value or the lookup threw.
        return null;
    }

}
