/*
 * Static facade over StatisticsUtil event tracking. Each call catches any Throwable, prints it and
 * returns, so a tracking failure never reaches the caller. The page and lifecycle hooks have empty
 * bodies.
 */
package com.qihoo.browpf.helpers;

import java.util.Map;

import unnamed.StatisticsUtil;

/**
 * 确保在运行期不会报错
 * 游览器的埋点
 */
public class DottingUtilsHelper {
    public static void onEvent(String eventId) {
        try {
            StatisticsUtil.trackEvent(eventId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onEvent(String eventId , Map<String , String> map) {
        try {
            StatisticsUtil.trackEvent(eventId,map);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Tracks the event by its id alone, like the single-argument overload.
     */
    public static void onEvent(String eventId, int timemilliseconds) {
        try {
            StatisticsUtil.trackEvent(eventId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onResume(String className) {
    }

    public static void onPause(String className) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
