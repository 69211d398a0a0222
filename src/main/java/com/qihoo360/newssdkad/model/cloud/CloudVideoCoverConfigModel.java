package com.qihoo360.newssdkad.model.cloud;

/**
 * The cloud "videocover" config of the video pause/cover ad.
 */
public class CloudVideoCoverConfigModel {
    private Config config;

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private int request_time;
        private int play_time;
        private int max_pv_times;
        private int show_time;
        private int show_icon;
        private int show_title;
        private int show_adtype;
        private int show_ignore;
        private String adtype_download_text;
        private String adtype_web_text;
        private String adtype_bg_color;
        private String adtype_text_color;
        private String ignore_bg_color;
        private String ignore_text_color;
        private String ignore_time_color;
        private String ignore_text;

        public int getRequest_time() {
            return request_time;
        }

        public int getPlay_time() {
            return play_time;
        }

        public int getMax_pv_times() {
            return max_pv_times;
        }

        public int getShow_time() {
            return show_time;
        }

        public int getShow_icon() {
            return show_icon;
        }

        public int getShow_title() {
            return show_title;
        }

        public int getShow_adtype() {
            return show_adtype;
        }

        public int getShow_ignore() {
            return show_ignore;
        }

        public String getAdtype_download_text() {
            return adtype_download_text;
        }

        public String getAdtype_web_text() {
            return adtype_web_text;
        }

        public String getAdtype_bg_color() {
            return adtype_bg_color;
        }

        public String getAdtype_text_color() {
            return adtype_text_color;
        }

        public String getIgnore_bg_color() {
            return ignore_bg_color;
        }

        public String getIgnore_text_color() {
            return ignore_text_color;
        }

        public String getIgnore_time_color() {
            return ignore_time_color;
        }

        public String getIgnore_text() {
            return ignore_text;
        }
    }
}
