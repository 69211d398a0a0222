package com.qihoo360.newssdk.view.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.ContainerBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdTemplateBase;
import unnamed.ReasonPopup;
import unnamed.ResultCallback6;

/**
 * The "not interested" popup of a feed item: the user picks reasons and confirms, and the
 * listener gets the report values of the picked reasons.
 */
public class AlertIgnorePopupWindow {

    public interface IgnoreListener {
        void onIgnoreClick(List<String> clickReason);
    }

    private static final String[] BASE_ITEMS = {"不感兴趣", "看过了", "内容质量差"};
    private static final String[] BASE_REPORT = {"dislike", "seen", "lowquality"};

    /** Reasons for a news item: the fixed ones, its source and up to three of its keywords. */
    public static void showPopupWindow(Context context, View parent, View anchor, TemplateNews news, final IgnoreListener listener) {
        List<String> items = new ArrayList<String>();
        List<String> reports = new ArrayList<String>();
        for (int i = 0; i < BASE_ITEMS.length; i++) {
            items.add(BASE_ITEMS[i]);
            reports.add(BASE_REPORT[i]);
        }
        if (news != null) {
            if (!TextUtils.isEmpty(news.f)) {
                items.add("来源:" + news.f);
                reports.add("source:" + news.f);
            }
            JSONArray kws = news.tag2kws;
            for (int i = 0; kws != null && i < kws.length() && i < 3; i++) {
                JSONObject jo = kws.optJSONObject(i);
                String word = jo != null ? jo.optString("kw", jo.optString("word", null)) : kws.optString(i, null);
                if (!TextUtils.isEmpty(word)) {
                    items.add(word);
                    reports.add("kw:" + word);
                }
            }
        }
        show(context, parent != null ? parent : anchor, themeOf(parent),
                new ReasonData(items.toArray(new String[0]), reports.toArray(new String[0])),
                new ResultCallback6() {
                    @Override
                    public void onResult(List<String> list) {
                        if (listener != null) {
                            listener.onIgnoreClick(list);
                        }
                    }
                });
    }

    /** The fixed reasons only, for items without source or keywords. */
    public static void showSmallPopupWindow(Context context, View parent, View anchor, final IgnoreListener listener) {
        show(context, parent != null ? parent : anchor, themeOf(parent),
                new ReasonData(BASE_ITEMS.clone(), BASE_REPORT.clone()),
                new ResultCallback6() {
                    @Override
                    public void onResult(List<String> list) {
                        if (listener != null) {
                            listener.onIgnoreClick(list);
                        }
                    }
                });
    }

    /** For an ad: the fixed reasons; the picked ones go to the ad's callback. */
    public static void showPopupWindow(Context context, View anchorView, View parentView, AdTemplateBase adTemplate, int position,
                                       String[] urlsExposeArray, String[] urlsClickArray, ResultCallback6 callback) {
        show(context, parentView != null ? parentView : anchorView, themeOf(parentView),
                new ReasonData(BASE_ITEMS.clone(), BASE_REPORT.clone()), callback);
    }

    private static int themeOf(View parent) {
        return parent instanceof ContainerBase ? ((ContainerBase) parent).sceneTheme : 0;
    }

    private static void show(Context context, View parent, int theme, ReasonData data, final ResultCallback6 callback) {
        if (context == null || parent == null) {
            return;
        }
        final ReasonPopup popup = new ReasonPopup(context, data, theme);
        popup.setCompleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selected = new ArrayList<String>(popup.getSelectedReasons());
                popup.dismiss();
                if (callback != null) {
                    callback.onResult(selected);
                }
            }
        });
        try {
            popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * The reasons offered in the ignore popup: the labels shown and, at the same index, the value
     * reported when a label is picked.
     */
    public static class ReasonData {
        public String[] mItems;
        public String[] mReportItems;

        public ReasonData(String[] items, String[] reportItems) {
            this.mItems = items;
            this.mReportItems = reportItems;
        }
    }
}
