/*
 * Builds two index-aligned lists from a page's JSON: the page's image URLs and each image's file
 * name without its extension. It then answers whether a given URL is one of those images and at
 * which position. setJson must come before parseImages, and parseImages must run before the
 * lookups give page-specific answers. Until then, matchImage treats every URL as a match and
 * indexOfImage returns -1.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsImageList {

    private JSONObject json;
    private ArrayList<String> imageNames = null;
    private ArrayList<String> imageUrls = null;
    private Handler handler;
    private NewsWebView webView = null;

    public NewsImageList(NewsWebView webView, Handler handler) {
        this.handler = handler;
        this.webView = webView;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Parses only while the name list is null or empty. Once names are filled, later calls return
     * at once, even after setJson supplies new JSON. Only the img array of the first img_data
     * entry is read.
     */
    public void parseImages() {
        if (json != null && (imageNames == null || imageNames.size() <= 0)) {
            if (imageNames == null) {
                imageNames = new ArrayList<String>();
            }
            imageNames.clear();

            if (imageUrls == null) {
                imageUrls = new ArrayList<String>();
            }
            imageUrls.clear();

            // A missing img_data or img array, or an empty img_data, throws inside the try. The
            // lists then keep whatever was added before the failure.
            try {
                JSONObject firstData = json.optJSONArray("img_data").getJSONObject(0);
                JSONArray imgArray = firstData.optJSONArray("img");
                for (int d = 0; d < imgArray.length(); d++) {
                    JSONObject imageData = imgArray.optJSONObject(d);
                    // A missing url becomes an empty string that is still added, so positions stay
                    // aligned with the JSON array.
                    String url = imageData.optString("url", "");
                    imageUrls.add(url);

                    // file name without extension; kept index-aligned with imageUrls
                    String image = Uri.parse(url).getLastPathSegment();
                    // Example: a URL ending in photo123.jpg.webp gives the name photo123, because
                    // the cut is at the first dot.
                    if (image != null && image.indexOf('.') >= 0) {
                        image = image.substring(0, image.indexOf('.'));
                    }
                    imageNames.add(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean containsImage(String url) {
        return matchImage(url, false);
    }

    /**
     * Returns true for any url before parseImages has filled imageNames. Non-exact mode only
     * requires the URL's last segment to start with a stored name, so photo123_small.jpg matches
     * photo123. Exact mode cuts the segment at its first dot and requires equality, so in that
     * case photo123_small does not match.
     */
    public boolean matchImage(String url, boolean exactly) {
        if (imageNames == null) {
            return true;
        } else if (url == null) {
            return false;
        } else {
            String image = Uri.parse(url).getLastPathSegment();
            if (image == null) {
                return false;
            } else if (!exactly) {
                for (String name : imageNames) {
                    if (name != null && image.startsWith(name)) {
                        return true;
                    }
                }
            } else {
                if (image.indexOf('.') >= 0) {
                    image = image.substring(0, image.indexOf('.'));
                }
                for (String name : imageNames) {
                    if (name != null && image.equals(name)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * First looks for the exact URL string in imageUrls. Failing that, it returns the first
     * position whose stored name is a prefix of the URL's last segment. A null or empty url, or no
     * match at all, gives -1. Both paths use the same positions because the two lists are
     * index-aligned.
     */
    public int indexOfImage(String url) {
        int index = -1;
        if (!TextUtils.isEmpty(url)) {
            if (imageUrls != null) {
                index = imageUrls.indexOf(url);
            }
            if (index == -1 && imageNames != null) {
                String image = Uri.parse(url).getLastPathSegment();
                if (image != null) {
                    for (int i = 0; i < imageNames.size(); i++) {
                        String name = imageNames.get(i);
                        if (name != null && image.startsWith(name)) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }
        return index;
    }
}
