/*
 * Model for one selectable text segment parsed from a JSON array, plus a factory for its item
 * view. parseList fills the string fields while selected and visible start false; createView sets
 * visible and wraps the segment in a CheckableItemView.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SegmentInfo {
    /**
     * 前缀符
     */
    String prefix;
    public String content;
    /**
     * 后缀符
     */
    String suffix;

    public String monitorData;
    /** Item type; DialogBuilder never shows items of type "10". */
    public String type;
    /**
     * 是否选择
     */
    public boolean selected;
    /**
     * 是否可见
     */
    boolean visible;

    /**
     * 解析分段信息
     */
    public static List<SegmentInfo> parseList(JSONArray jsonArray) {
        // Stays null for a null or empty array, so callers must handle null as well as an empty
        // list.
        List<SegmentInfo> infoList = null;
        if (jsonArray != null && jsonArray.length() >= 1) {
            infoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Object item = jsonArray.get(i);
                    JSONObject itemObj = item instanceof JSONObject ? (JSONObject) item : null;
                    // Non-object entries are skipped, and missing keys read as "" through
                    // optString, so [{"content":"a"}, 5] gives one segment with content "a" and
                    // empty other fields.
                    if (itemObj != null) {
                        SegmentInfo info = new SegmentInfo();
                        info.prefix = itemObj.optString("prefix");
                        info.content = itemObj.optString("content");
                        info.suffix = itemObj.optString("suffix");
                        info.monitorData = itemObj.optString("monitorData");
                        info.type = itemObj.optString("type");
                        infoList.add(info);
                    }
                } catch (JSONException e) {
                    // JSON解析错误 跳过
                }
            }
        }
        return infoList;
    }

    /**
     * 创建分段视图
     */
    static View createView(SegmentInfo info, boolean visible) {
        CheckableItemView compoundButton = null;
        // Returns null when info is null or its content is empty; visible is set on info before
        // the view is built from it.
        if (info != null && !TextUtils.isEmpty(info.content)) {
            info.visible = visible;
            compoundButton = new CheckableItemView(SdkParams.getContext(), info);
        }
        return compoundButton;
    }
}
