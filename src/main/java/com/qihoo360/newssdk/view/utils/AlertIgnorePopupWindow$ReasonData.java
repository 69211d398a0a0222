package com.qihoo360.newssdk.view.utils;

/**
 * The reasons offered in the ignore popup: the labels shown and, at the same index, the value
 * reported when a label is picked.
 */
public class AlertIgnorePopupWindow$ReasonData {
    public String[] mItems;
    public String[] mReportItems;

    public AlertIgnorePopupWindow$ReasonData(String[] items, String[] reportItems) {
        this.mItems = items;
        this.mReportItems = reportItems;
    }
}
