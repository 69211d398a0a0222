/*
 * Null-tolerant helpers for reading and writing org.json objects, several of which work on a
 * nested "ext" object. Apart from getOrCreateArray, each one catches its own failures and reports
 * them as false or as the supplied default instead of throwing.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static unnamed.CommonUtil.logError;

public class JsonUtil {
    /**
     * Adds and returns an empty array when key is absent, so later puts land inside obj; throws
     * JSONException if key holds a value that is not an array.
     */
    public static JSONArray getOrCreateArray(JSONObject obj, String key) throws JSONException {
        if(obj.has(key)){
            return obj.getJSONArray(key);
        } else {
            JSONArray array = new JSONArray();
            obj.put(key,array);
            return array;
        }
    }

    /**
     * 将json 添加到jsonobj的key 数组中
     * @return 是否成功
     */
    public static boolean appendObject(JSONObject obj,String key,JSONObject json){
        try {
            JSONArray array = getOrCreateArray(obj, key);
            array.put(json);
        } catch (Throwable t){
            return false;
        }
        return true;
    }

    public static boolean putValue(JSONObject obj,String key,Object value){
        // Returns false for a null obj or when put throws.
        if(null != obj){
            try{
                obj.put(key,value);
                return true;
            } catch (Throwable t){}
        }
        return false;
    }

    public static boolean hasExtKey(JSONObject obj,String key){
        if(null == obj){
            return false;
        } else {
            try{
                JSONObject ext = null;
                // Returns false when obj has no "ext" or when its "ext" value is not an object.
                if(obj.has("ext")){
                    ext = obj.getJSONObject("ext");
                    return ext.has(key);
                }

            } catch (Throwable t){}
            return false;
        }
    }

    public static String getExtString(JSONObject jso,String key,String defaultStrValue){
        try {
            if(null != jso && jso.has("ext")) {
                return getStringOrDefault(jso.getJSONObject("ext"), key, defaultStrValue);
            }
        }catch(Throwable t){}
        return defaultStrValue;
    }

    public static boolean putExtValue(JSONObject obj,String key,Object value){
        if(null != obj) {
            try {
                JSONObject ext = null;
                // Creates and attaches an empty "ext" object when it is missing, so the value is
                // stored under obj.ext.
                if (obj.has("ext")) {
                    ext = obj.getJSONObject("ext");
                } else {
                    ext = new JSONObject();
                    obj.put("ext", ext);
                }
                return putValue(ext, key, value);
            } catch (Throwable t) {
            }
        }
        return false;
    }

    /**
     * get(organKey).ext.put(key,value)
     */
    public static boolean putNestedValue(JSONObject obj,String organKey,String key,Object value){
        if(null != obj){
            try{
                // Returns false without writing if organKey is absent; for example, {"a":{}} with
                // organKey "a" becomes {"a":{"ext":{key:value}}}.
                if(obj.has(organKey)) {
                    return putExtValue(obj.getJSONObject(organKey),key,value);
                }
            } catch(Throwable t){}
        }
        return false;
    }

    public static String getStringOrDefault(JSONObject obj, String key, String defultValue){
        try{
            // A missing key returns the default silently; a failed lookup is logged before falling
            // back.
            if(null != obj && obj.has(key)) {
                return obj.getString(key);
            }
        } catch (Throwable t){
            logError("JSONUtil", "", t);
        }
        return defultValue;
    }

    public static Long getLongOrDefault(JSONObject obj,String key,Long defaultValue){
        try{
            // Returns defaultValue when the key is missing or its value cannot be read as a long.
            if(null != obj &&  obj.has(key)){
                return obj.getLong(key);
            }
        } catch (Throwable t){
            logError("JSONUtil","",t);
        }
        return defaultValue;
    }
}
