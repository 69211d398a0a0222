package com.qihoo360.newssdk.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import unnamed.WebInfoData;

/**
 * The home page of the self-media author of an article, opened from the author's logo in the
 * article header.
 */
public class NewsZmtAuthorActivity extends SimpleWebViewPage {

    /** Opens the author page of the article's self-media account (webInfo.zmtInfo). */
    public static void showFromNewsWebview(Activity activity, WebInfoData webInfo, View anchor) {
        if (activity == null || webInfo == null) {
            return;
        }
        JSONObject info = webInfo.zmtInfo;
        if (info == null) {
            return;
        }
        String url = info.optString("url", info.optString("homeurl", info.optString("home_url", "")));
        if (TextUtils.isEmpty(url)) {
            String name = info.optString("name");
            if (!TextUtils.isEmpty(name)) {
                Toast.makeText(activity, name, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Intent intent = new Intent(activity, NewsZmtAuthorActivity.class);
        intent.putExtra(EXTRA_KEY_INITIAL_URL, url);
        activity.startActivity(intent);
    }
}
