// Stand-in for com.qihoo360.csj.TTFeedAdProxy: a feed ad of the CSJ ad SDK.
package com.qihoo360.csj;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTFeedAdProxy extends TTNativeAdProxy {

    interface VideoAdListener {
        void onVideoLoad(TTFeedAdProxy ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAdProxy ad);

        void onVideoAdPaused(TTFeedAdProxy ad);

        void onVideoAdContinuePlay(TTFeedAdProxy ad);
    }

    String getTitle();

    String getApkUrl();

    int getInteractionType();

    Bitmap getAdLogo();

    View getAdView();

    List<FilterWordProxy> getFilterWords();

    void reportFilterWords(List<FilterWordProxy> words);

    DownloadStatusControllerProxy getDownloadStatusController();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListenerProxy listener);

    void setVideoAdListener(VideoAdListener listener);
}
