package com.qihoo360.newssdkad.model.cloud;

import java.util.List;

/**
 * The ad source policy of one slot: its sources with priority and share, and how they combine.
 */
public class CloudCommonAdModel {
    private List<ConfigModel> config;
    private PolicyModel policy;

    public List<ConfigModel> getConfig() {
        return config;
    }

    public PolicyModel getPolicy() {
        return policy;
    }

    public static class ConfigModel {
        private String src;
        private int priority;
        private int per;
        private int enable;

        public String getSrc() {
            return src;
        }

        public int getPriority() {
            return priority;
        }

        public int getPer() {
            return per;
        }

        public boolean getEnable() {
            return enable == 1;
        }
    }

    public static class PolicyModel {
        private int type;
        private String extra;

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }
}
