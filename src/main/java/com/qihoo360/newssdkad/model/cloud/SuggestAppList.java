package com.qihoo360.newssdkad.model.cloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The suggested apps of the cloud config.
 */
public class SuggestAppList {
    private List<AdAppInfo> info;

    public List<AdAppInfo> getInfo() {
        return info;
    }

    public static class AdAppInfo {
        private String app_name;
        private String app_pkg;
        private String app_icon;
        private String download_url;

        public String getApp_name() {
            return app_name;
        }

        public String getApp_pkg() {
            return app_pkg;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public String getDownload_url() {
            return download_url;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("app_name", app_name);
                json.put("app_pkg", app_pkg);
                json.put("app_icon", app_icon);
                json.put("download_url", download_url);
            } catch (JSONException e) {
            }
            return json;
        }
    }
}
