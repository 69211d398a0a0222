/*
 * Turns a load result code into the status text shown for the news list, checking the device's
 * current network state first. It returns empty text for a null context or a case that no branch
 * handles.
 */
package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.text.TextUtils;

import unnamed.IconRefreshManager;
import unnamed.NetworkUtils3;
import unnamed.StringResources;

public class NewsLoad {

    /**
     * Result codes passed in as loadFlag. They are matched by equality, so any other value gives
     * empty text.
     */
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_NO_DATA = 0;
    public static final int LOAD_NO_NET  = -2;
    public static final int LOAD_TIME_OUT= -1;
    public static final int LOAD_ERROR   = -3;

    public static String getLoadMessage(Context context, int type, int loadFlag) {
        String text = "";
        if (context == null) {
            return text;
        }
        // The network check comes first, so an offline device gets the no-network message even
        // when loadFlag is LOAD_SUCCESS.
        if (!NetworkUtils3.isNetworkAvailable(context) || loadFlag == LOAD_NO_NET) {
            text = context.getString(StringResources.news_portal_title_bar_pop_text_no_net);
        } else if (loadFlag == LOAD_TIME_OUT) {
            text = context.getString(StringResources.news_portal_title_bar_pop_text_time_out);
        } else if (loadFlag == LOAD_ERROR) {
            text = context.getString(StringResources.news_portal_title_bar_pop_text_data_error);
        } else if (loadFlag == LOAD_NO_DATA) {
            // Type 1 uses the shared noMoreDataTip when it is non-empty. Type 2 uses the footer
            // string, and any other type leaves the text empty.
            if (type == 1) {
                text = !TextUtils.isEmpty(IconRefreshManager.noMoreDataTip) ? IconRefreshManager.noMoreDataTip : context.getString(StringResources.news_portal_title_bar_pop_text_no_more);
            } else if (type == 2) {
                text = context.getString(StringResources.news_portal_title_bar_foot_text_no_more);
            }
        } else if (loadFlag == LOAD_SUCCESS) {
            // This is a fixed literal rather than a string resource, so it does not follow the
            // app's locale.
            text = "加载成功";
        }
        return text;
    }
}
