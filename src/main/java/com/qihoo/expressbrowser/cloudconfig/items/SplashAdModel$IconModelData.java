package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.ScreenUtils;

public class SplashAdModel$IconModelData {
    @Expose
    private Map<String, String> add_params;
    @Expose
    String starttime = "";
    @Expose
    String endtime = "";
    @Expose
    String is_anim = "false";
    /**
     * Defaults apply when the response omits these values: 100 between frames and 10 repeats.
     */
    @Expose
    int intervaltime = 100;
    @Expose
    int repeattime = 10;
    @Expose
    String img_url = "";
    @Expose
    private String url = "";
    @Expose
    private String plugin_intent = "";
    @Expose
    boolean show_ad;
    private Date startDate;
    private Date endDate;

    /**
     * Appends each add_params entry whose value resolves to a non-empty string. Nothing is
     * URL-encoded. Example: "b?x=1" with key k mapped to "imei_md5" becomes "b?x=1&k=" followed by
     * the lowercase hash.
     */
    private String appendParams(String url) {
        if (add_params == null || add_params.isEmpty()) {
            return url;
        }

        StringBuffer sb = new StringBuffer(url);
        boolean isExit = false;
        // A "?" after the first character counts as an existing query, so further pairs are joined
        // with "&".
        if (sb.indexOf("?") > 0) {
            isExit = true;
        }
        Iterator<String> iterator = add_params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();

            // Map values name a source, not the value itself. Unknown names resolve to null, and
            // that pair is dropped.
            String value = getConfigureValue(add_params.get(key));
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            if (!isExit) {
                sb.append("?" + key + "=" + value);
                isExit = true;
            } else {
                sb.append("&" + key + "=" + value);
            }
        }
        url = sb.toString();
        return url;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getIsAnim() {
        return is_anim;
    }

    public int getIntervalTime() {
        return intervaltime;
    }

    public int getRepeatTime() {
        return repeattime;
    }

    /**
     * Only "imei_md5" is recognised, in any letter case. Other names are logged and yield null. A
     * null valueType throws from toLowerCase.
     */
    private String getConfigureValue(String valueType) {

        String result = null;

        switch (valueType.toLowerCase()) {
            case "imei_md5":
                result = ScreenUtils.getImeiMd5().toLowerCase();
                break;

            default:
                AppLogger.error("WeatherIconModel", "getConfigureValue err,err valueType =  " + valueType);
                break;
        }

        return result;
    }

    public String buildUrl() {
        return appendParams(url);
    }

    public String getPluginIntent() {
        return plugin_intent;
    }

    /**
     * The window is open at both ends. Unparseable times give false, and parsed dates are cached
     * after the first call.
     */
    public boolean isInTimeRange() {
        Date now = new Date(System.currentTimeMillis());
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (startDate == null) {
                startDate = dateFormat.parse(starttime);
            }
            if (endDate == null) {
                endDate = dateFormat.parse(endtime);
            }
        } catch (Exception e) {
        }
        if (startDate != null && endDate != null) {
            if (now.before(endDate) && now.after(startDate)) {
                return true;
            }
        }
        return false;
    }

}
