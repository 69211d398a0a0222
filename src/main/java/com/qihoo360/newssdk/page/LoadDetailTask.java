/*
 * Loads the detail JSON for an image set in the background and, on success, installs it into the
 * page: it stores the data, builds the pager adapter, binds the comment bar, starts the
 * comment-count load and the pv reports. Before the request it records the raw URL and the final
 * detail URL on the page so RetryClickListener can rerun the same load. On any failure it shows
 * the network error view instead.
 */
package com.qihoo360.newssdk.page;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ImagePagerAdapter;
import unnamed.LikeData;
import unnamed.NewsItemData2;
import unnamed.RequestUtil;
import unnamed.SdkParams;
import unnamed.UrlConfig;
import unnamed.WeatherApiClient;

/**
 * 加载图片地址
 */
class LoadDetailTask extends AsyncTask<String, Integer, NewsItemData2> {

    final NewsImagePage page;
    final String rawUrl;
    final String detailApi;

    LoadDetailTask(NewsImagePage page, String detailApi, String rawUrl) {
        this.page = page;
        this.detailApi = detailApi;
        this.rawUrl = rawUrl;
    }

    @Override
    protected NewsItemData2 doInBackground(String... uri) {
        NewsItemData2 data = null;
        try {
            String detailApi = this.detailApi;

            // With no detail API given, one is built from the detail URL, app key, the UTF-8
            // encoded raw URL and the device IMSI; otherwise only its u parameter is replaced.
            if (TextUtils.isEmpty(detailApi)) {
                detailApi =
                    UrlConfig.getDetailUrl() + "?f=json&sign=" + SdkParams.getAppKey() + "&url=" +
                    URLEncoder.encode(rawUrl, "UTF-8") + "&u=" + SdkParams.getDeviceImsi();
            } else {
                detailApi = RequestUtil.replaceQueryParam(detailApi, "u",
                    SdkParams.getDeviceImsi());
            }
            // Set before the fetch so a retry has these values even if the request or parsing
            // throws.
            page.retryRawUrl = rawUrl;
            page.retryDetailApi = detailApi;
            String response = WeatherApiClient.getInstance().fetchText(detailApi, (Map) null);
            data = NewsItemData2.fromJson(new JSONObject(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    protected void onPreExecute() {
        page.mNetErrorView.setVisibility(View.GONE);
        super.onPreExecute();
    }

    protected void onPostExecute(NewsItemData2 data) {
        if (data != null) {
            page.mNetErrorView.setVisibility(View.GONE);
            page.mImageWallData = data;
            page.adapter = new ImagePagerAdapter(page, data);
            page.adapter.setPhotoTapListener(page);
            // Long-press on images is wired only when loadType is not 2.0.
            if (page.loadType != 2.0F) {
                page.adapter.setOnLongClickListener(page);
            }
            page.adapter.setScrollStateListener(page);
            page.viewPager.setAdapter(page.adapter);

            // Shows the description for position 0, the pager's first item.
            page.setDescrption(page.mImageWallData, 0);

            LikeData likeData = LikeData.fromAuthor(page.mImageWallData, page.mTemplate);
            page.mCommentBar.bind(page.mImageWallData.pageUrl, page.mImageWallData.rptid,
                likeData);
            page.loadCommentNum(page.mImageWallData.pageUrl, page.mImageWallData.rptid);

            page.initPvReport();
            page.reportEachPv(1);
        } else {
            page.mNetErrorView.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(data);
    }

}
