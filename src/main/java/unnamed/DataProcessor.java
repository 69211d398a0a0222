/*
 * Groups analytics records into batches keyed by their session header. A batch is a JSON object
 * with "v" set to 2, a top-level "header", an "a" object counting entries per key, and a "d" array
 * of entries, each with its own "header" and an optional "type". appendEventToBatch looks for an
 * existing entry whose header matches under isSameSession and otherwise appends a new entry and
 * bumps the count for the app key. buildBatchPayload puts a single record, or the current session
 * header alone, into the same layout, with copyHeaderFields keeping a fixed subset of the record's
 * header.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataProcessor {
    /**
     * Returns true only when both headers are non-null, "k" and "vn" match ignoring case, neither
     * type is positive, "u", "pa" and the extended "test" value match ignoring case, and the
     * extended "se" value matches exactly. Checks stop at the first difference, which is logged.
     * Any exception yields false, for example a header without "k" or "vn", since getString throws
     * for a missing key.
     */
    public static boolean isSameSession(JSONObject header1, long type1, JSONObject header2, long type2) {
        boolean result = false;
        try {
            if(header1 == null || header2 == null) {
                CommonUtil.logDebug("ServiceData", "基础信息为空");
            }
            else {
                String key1 = header1.getString("k");
                String key2 = header2.getString("k");
                String vn1 = header1.getString("vn");
                String vn2 = header2.getString("vn");
                String u1 = JsonUtil.getStringOrDefault(header1, "u", "");
                String u2 = JsonUtil.getStringOrDefault(header2, "u", "");
                String pa1 = JsonUtil.getStringOrDefault(header1, "pa", "");
                String pa2 = JsonUtil.getStringOrDefault(header2, "pa", "");
                if(!key1.equalsIgnoreCase(key2)) {
                    CommonUtil.logDebug("DataProcessor", "appkey有变化:" + header1.toString() + "      " + header2.toString());
                }
                else if(!vn1.equalsIgnoreCase(vn2)) {
                    CommonUtil.logDebug("DataProcessor", "版本已有变化:" + header1.toString() + "      " + header2.toString());
                }
                else if(type1 > 0L || type2 > 0L) {
                    CommonUtil.logDebug("DataProcessor", "type已有变化:" + header1.toString() + "      " + header2.toString());
                }
                else if(!u1.equalsIgnoreCase(u2)) {
                    CommonUtil.logDebug("DataProcessor", "UserId已有变化:" + header1.toString() + "      " + header2.toString());
                }
                else if(!pa1.equalsIgnoreCase(pa2)) {
                    CommonUtil.logDebug("DataProcessor", "PackageName已有变化:" + header1.toString() + "      " + header2.toString());
                }
                else if(!JsonUtil.getExtString(header1, "test", "").equalsIgnoreCase(JsonUtil.getExtString(header2, "test", ""))) {
                    CommonUtil.logDebug("DataProcessor", "ABTest testList 已有变化:" + header1.toString() + "      " + header2.toString());
                }
                else if(!JsonUtil.getExtString(header1, "se", "").equals(JsonUtil.getExtString(header2, "se", ""))) {
                    CommonUtil.logDebug("ServiceData", "数据写入位置发生变化，执行分包:" + header1.toString() + "      " + header2.toString());
                }
                else {
                    result = true;
                }
            }
        }
        catch(Throwable e) {
        }
        
        return result;
    }

    /**
     * Builds a new header holding only the listed top-level keys and extended values that the
     * source has; absent keys are skipped rather than written as null. A null header makes the
     * first has call throw, and the catch then returns an empty object.
     */
    static JSONObject copyHeaderFields(JSONObject header) {
        JSONObject newHeader = new JSONObject();
        try {
            if(header.has("vc")) {
                newHeader.put("vc", header.get("vc"));
            }

            if(header.has("ti")) {
                newHeader.put("ti", header.get("ti"));
            }

            if(header.has("sn")) {
                newHeader.put("sn", header.get("sn"));
            }

            if(header.has("ls")) {
                newHeader.put("ls", header.get("ls"));
            }

            if(header.has("ts")) {
                newHeader.put("ts", header.get("ts"));
            }

            if(header.has("n")) {
                newHeader.put("n", header.get("n"));
            }

            if(header.has("ch")) {
                newHeader.put("ch", header.get("ch"));
            }

            if(header.has("pa")) {
                newHeader.put("pa", header.get("pa"));
            }

            if(header.has("k")) {
                newHeader.put("k", header.get("k"));
            }

            if(header.has("tag")) {
                newHeader.put("tag", header.get("tag"));
            }

            // Tag names come from HeaderManager.tagName for indices 0 through 9, and only the
            // names present in the source's extended values are copied.
            for(int i = 0; i < 10; ++i) {
                String n = HeaderManager.tagName(i);
                if(!JsonUtil.hasExtKey(header, n)) {
                    continue;
                }

                JsonUtil.putExtValue(newHeader, n, JsonUtil.getExtString(header, n, null));
            }

            if(header.has("u")) {
                newHeader.put("u", header.get("u"));
            }

            if(header.has("vn")) {
                newHeader.put("vn", header.get("vn"));
            }

            if(header.has("lv")) {
                newHeader.put("lv", header.get("lv"));
            }

            // "abt" and "ab" are read and written through the extended-value helpers, like the tag
            // names, not as top-level keys.
            if(JsonUtil.hasExtKey(header, "abt")) {
                JsonUtil.putExtValue(newHeader, "abt", JsonUtil.getExtString(header, "abt", null));
            }

            if(JsonUtil.hasExtKey(header, "ab")) {
                JsonUtil.putExtValue(newHeader, "ab", JsonUtil.getExtString(header, "ab", null));
            }
        }
        catch(Throwable e) {
        }
        return newHeader;
    }

    /**
     * Wraps one record as a version-2 batch with exactly one entry and an "a" count of 1. If the
     * record has a "header", the top-level header is the current header with the record's "ti" and
     * an extended "old" value of 1. The entry then holds the trimmed record header plus every
     * other field of the record. Otherwise the entry holds only the host app key's session header.
     * Any failure returns what was built so far, at least {"v":2}.
     */
    static JSONObject buildBatchPayload(Context context, JSONObject batch) {
        JSONObject root = new JSONObject();
        try {
            root.put("v", 2);
            if(batch.has("header")) {
                JSONObject header = batch.getJSONObject("header");
                // Parsing the string form creates a new object, so the "ti" and "old" edits below
                // are not made on the object getHeader returned.
                JSONObject copied = new JSONObject(HeaderManager.getHeader(context, false).toString());
                // A record header without "ti" makes get throw here. The copied header is still
                // used, but it then carries neither the record's "ti" nor the "old" flag.
                try {
                    copied.put("ti", header.get("ti"));
                    JsonUtil.putExtValue(copied, "old", Integer.valueOf(1));
                }
                catch(Throwable e) {
                }

                root.put("header", copied);
                JSONArray entries = new JSONArray();
                JSONObject data = new JSONObject();
                JSONObject dataHeader = DataProcessor.copyHeaderFields(header);
                data.put("header", dataHeader);

                Iterator<String> keys = batch.keys();
                while(keys.hasNext()) {
                    String k = keys.next();
                    // The record's own header is skipped because its trimmed copy already sits
                    // under "header". The case-insensitive test also skips a key such as "Header".
                    if(k.equalsIgnoreCase("header")) {
                        continue;
                    }

                    data.put(k, batch.get(k));
                }

                entries.put(data);
                root.put("d", entries);

                JSONObject counts = new JSONObject();
                // The count is keyed by the copied header's "k", or by "" when it has none; a
                // record whose header has k "abc" yields "a": {"abc": 1}.
                counts.put(JsonUtil.getStringOrDefault(dataHeader, "k", ""), 1L);
                root.put("a", counts);

            }
            else {
                root.put("header", HeaderManager.getHeader(context, false));
                JSONArray entries = new JSONArray();
                JSONObject data = new JSONObject();
                String appKey = CommonUtil.getAppKey(context);
                JSONObject sessionHeader = HeaderManager.getSessionHeader(context, appKey, false);
                ReportConfig rc = ReportConfig.getInstance(context, appKey);
                // A non-empty version name from ReportConfig replaces "vn" on a freshly parsed
                // copy, so the object getSessionHeader returned keeps its own "vn".
                if(!TextUtils.isEmpty(rc.getVersionName())) {
                    sessionHeader = new JSONObject(sessionHeader.toString());
                    sessionHeader.put("vn", rc.getVersionName());
                }

                data.put("header", sessionHeader);
                entries.put(data);
                root.put("d", entries);

                JSONObject counts = new JSONObject();
                counts.put(appKey, 1L);
                root.put("a", counts);
            }
        }
        catch(Throwable e) {
        }
        return root;
    }

    /**
     * Uses the current session header for appKey with type 0, so the data joins any untyped entry
     * whose header matches and creates one otherwise.
     */
    public static JSONObject appendEvent(Context context, String appKey, JSONObject data) throws JSONException {
        return DataProcessor.appendEventToBatch(context, appKey, data, HeaderManager.getSessionHeader(context, appKey, false), 0L);
    }

    /**
     * Fills in any missing "header", "v", "a" and "d" first, so an empty JSONObject becomes a
     * valid batch. Returns the entry the caller should add its data to; the batch is modified in
     * place. JSONExceptions from reading entries propagate to the caller.
     */
    public static JSONObject appendEventToBatch(Context context, String appKey, JSONObject batch, JSONObject header, long type) throws JSONException {
        JSONObject result = null;
        if(!batch.has("header")) {
            batch.put("header", HeaderManager.getHeader(context, false));
        }

        if(!batch.has("v")) {
            batch.put("v", 2);
        }

        if(!batch.has("a")) {
            batch.put("a", new JSONObject());
        }

        if(!batch.has("d")) {
            batch.put("d", new JSONArray());
        }

        JSONArray entries = batch.getJSONArray("d");
        // The loop walks from the last entry to the first without breaking, so when several
        // entries match, the one with the lowest index is returned.
        for(int i = entries.length() - 1; i >= 0; --i) {
            JSONObject each = entries.getJSONObject(i);
            // An entry without "type" counts as type 0. An entry without "header" makes
            // getJSONObject throw, which ends the call with an exception.
            if(isSameSession(each.getJSONObject("header"),
                    JsonUtil.getLongOrDefault(each, "type", Long.valueOf(0L)).longValue(),
                    header,
                    type)) {
                result = each;
            }
        }

        if(result == null) {
            result = new JSONObject();
            result.put("header", header);
            // "type" is written only when positive, which keeps the new entry matchable by later
            // untyped calls with the same header.
            if(type > 0L) {
                result.put("type", type);
            }

            entries.put(result);
            // The count for appKey rises only when a new entry is appended. Two appends for one
            // appKey with different "vn" values leave {appKey: 2}, while a second append with a
            // matching header leaves it at 1. The key is the appKey argument, not the header's
            // "k".
            JSONObject counts = batch.getJSONObject("a");
            if(counts.has(appKey)) {
                counts.put(appKey, counts.getLong(appKey) + 1L);
            }
            else {
                counts.put(appKey, 1L);
            }
        }

        return result;
    }
}
