package com.qihoo360.newssdkad.model.cloud;

import java.util.Map;

/**
 * The cloud "adconfig": download/install and video switches, and the ad sizes of each slot.
 */
public class CloudAdConfigModel {
    private Config config;
    private Map<String, AdSizeInfo[]> adsize;

    public Config getConfigs() {
        return config;
    }

    /** The sizes for a slot name; null when none are configured. */
    public AdSizeInfo[] getAdSizeConfig(String pos) {
        return adsize == null || pos == null ? null : adsize.get(pos);
    }

    public static class AdSizeInfo {
        public int w;
        public int h;
    }

    public static class Config {
        private int auto_open;
        private int root_install;
        private int history_download_install;
        private int history_download_install_delay_time;
        private int history_download_install_support_sytem;
        private int history_download_install_max_number;
        private int auto_play_video_under_wifi;
        private int prompt_notification_install;
        private int use_torch_downloader;

        public int getAuto_open() {
            return auto_open;
        }

        public int getRoot_install() {
            return root_install;
        }

        public int getHistory_download_install() {
            return history_download_install;
        }

        public int getHistory_download_install_delay_time() {
            return history_download_install_delay_time;
        }

        public int getHistory_download_install_support_sytem() {
            return history_download_install_support_sytem;
        }

        public int getHistory_download_install_max_number() {
            return history_download_install_max_number;
        }

        public int getAuto_play_video_under_wifi() {
            return auto_play_video_under_wifi;
        }

        public int getPrompt_notification_install() {
            return prompt_notification_install;
        }

        public int getUse_torch_downloader() {
            return use_torch_downloader;
        }
    }
}
