/*
 * Describes one test plan the user may be assigned, parsed from JSON and written back out by
 * dumpJson, with toString pretty-printing that dump. The constructor maps each field, and turns
 * vars into a Bundle by value type. A round trip is not exact: an integer var such as {"x":3}
 * comes back as 3.0, and a var too large for an int, such as 3000000000, comes back as the string
 * "3000000000".
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试信息.
 */
public class TestInfo {

    /**
     * 测试 ID
     */
    public String testId;
    /**
     * 测试计划 ID
     */
    public String planId;
    /**
     * 测试名字
     */
    public String testName;
    /**
     * 测试计划名字
     */
    public String planName;
    /**
     * 测试计划序号
     */
    public int planIndex;
    /**
     * 测试变量
     */
    public Bundle vars;
    /**
     * 测试是否参与
     */
    public boolean isJoinTest = false;

    /**
     * Stays null unless the source JSON had a "metric" key.
     */
    public String[] metric;

    public TestInfo(){
    }

    /**
     * The opt getters fill missing keys with defaults: strings become "", planIndex 0, isJoinTest
     * false.
     */
    public TestInfo(JSONObject json){
        testId = json.optString("testId");
        planId = json.optString("planId");
        testName = json.optString("testName");
        planName = json.optString("planName");
        planIndex = json.optInt("planIndex");
        isJoinTest = json.optBoolean("isJoinTest",false);
        if (json.has("metric")) {
            JSONArray metricArray  = json.optJSONArray("metric");
            metric = new String[metricArray.length()];
            for (int i=0;i<metricArray.length();i++) {
                // optString turns non-string elements into text, so a metric value of 5 becomes
                // "5".
                metric[i] = metricArray.optString(i);
            }

        }
        if (json.has("vars")) {
            vars = new Bundle();
            JSONObject varsObj = json.optJSONObject("vars");
            Iterator<String> keys = varsObj.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object value =  varsObj.opt(key);
                // Booleans stay booleans, and Integer and Double are both stored as double.
                // Anything else, such as a Long, a nested object or JSONObject.NULL, is stored as
                // its String.valueOf text, so null becomes "null".
                if (value instanceof Boolean) {
                    vars.putBoolean(key,(Boolean)value);
                } else if (value instanceof Integer) {
                    vars.putDouble(key,(double)(int)value);
                } else if (value instanceof Double) {
                    vars.putDouble(key,(double)value);
                }else {
                    vars.putString(key,String.valueOf(value));
                }
            }
        }

    }

    /**
     * Copies the bundle into a read-only map so callers cannot change vars; returns null, not an
     * empty map, when the JSON had no vars.
     */
    public synchronized Map<String, Object> getVars() {
        if (vars == null) {
            return null;
        } else {
            Map<String, Object> res = new HashMap<>();
            for (String key : vars.keySet()) {
                res.put(key, vars.get(key));
            }
            return Collections.unmodifiableMap(res);
        }
    }

    public JSONObject dumpJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("testId",testId);
        jsonObject.putOpt("planId",planId);
        jsonObject.putOpt("testName",testName);
        jsonObject.putOpt("planName",planName);
        jsonObject.putOpt("planIndex",planIndex);
        jsonObject.putOpt("isJoinTest",isJoinTest);
        if (metric != null) {
            JSONArray metricArray = new JSONArray();
            for (String item : metric) {
                metricArray.put(item);
            }
            jsonObject.putOpt("metric",metricArray);
        }

        // bundleToJson returns null for null vars, and putOpt then leaves the "vars" key out
        // entirely.
        jsonObject.putOpt("vars",bundleToJson(vars));

        return jsonObject;
    }
    /**
     * Values are copied with putOpt as the bundle holds them, so null entries are dropped from the
     * result.
     */
    static JSONObject bundleToJson(Bundle extras) throws JSONException {
        JSONObject json = null;

        if(extras ==null){
            return json;
        }
        else {
            json = new JSONObject();
        }
        Iterator<String> itKey =extras.keySet().iterator();

        String key;
        while(itKey.hasNext()) {
            key = itKey.next();
            json.putOpt(key, extras.get(key));
        }
        return json;
    }

    @Override
    public String toString() {
        String res = null;
        try {
            // Indented by two spaces; if the dump throws, toString returns null instead of
            // failing.
            res = dumpJson().toString(2);
        }catch (Throwable ignore) {

        }

        return res;
    }
}
