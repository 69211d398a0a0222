/*
 * Turns the tag request's JSON reply into a TagListListener call: a list of tags on success, or a
 * numeric failure code otherwise.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class TagListCallback implements JsonCallback {
    final TagListListener callback;

    TagListCallback(TagListListener callback) {
        this.callback = callback;
    }

    public void onSuccess(JSONObject result, Object... extra) {
        if (result != null) {
            int errno = result.optInt("errno", -1);
            if (errno == 0) {
                JSONArray array = result.optJSONArray("data");
                ArrayList<String> tags = new ArrayList<String>();
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String tag = array.optString(i);
                        if (!TextUtils.isEmpty(tag)) {
                            int indexOf = tag.indexOf(":");
                            // Keeps only tags whose first colon is neither first nor last: "a:b"
                            // is kept, while ":b" and "a:" are dropped.
                            if (indexOf > 0 && indexOf < tag.length() - 1) {
                                tags.add(tag);
                            }
                        }
                    }
                }
                if (callback != null) {
                    // An errno of 0 with no usable tag gives code 2; a nonzero errno or a null
                    // reply gives 3.
                    if (tags.size() > 0) {
                        callback.onSuccess(tags);
                    } else {
                        callback.onFailure(2);
                    }
                }
            } else if (callback != null) {
                callback.onFailure(3);
            }
        } else if (callback != null) {
            callback.onFailure(3);
        }
    }

    public void onFailure(int errno, Object errmsg) {
        if (callback != null) {
            // Request errors map -20003 to 3, -20002 to 5 and anything else to 4, alongside code 1
            // for no network in CategoryHelper.
            if (errno == -20003) {
                callback.onFailure(3);
            } else if (errno == -20002) {
                callback.onFailure(5);
            } else {
                callback.onFailure(4);
            }
        }
    }
}
