package com.qihoo360.newssdkad.model.cloud;

import java.util.List;
import java.util.Map;

/**
 * The cloud "adspace" config: for each ad source its app id and the space ids of each slot.
 */
public class SpaceCloudModel {
    public List<SpaceInfo> spaceInfos;

    public static class SpaceInfo {
        public String src;
        public String appid;
        /** Slot name to the space ids of that slot. */
        public Map<String, SceneSpaceId> spaceid;

        @Override
        public String toString() {
            return "SpaceInfo{src=" + src + ", appid=" + appid + ", spaceid=" + spaceid + "}";
        }
    }

    public static class SceneSpaceId {
        private String def;
        private String splice;

        public String getDef() {
            return def;
        }

        public String getSplice() {
            return splice;
        }

        @Override
        public String toString() {
            return "{def=" + def + ", splice=" + splice + "}";
        }
    }
}
