package com.qihoo360.newssdk.page.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qihoo360.newssdk.ui.common.RefreshListView;
import com.qihoo360.newssdk.view.action.ActionJump;

import unnamed.ChannelInfo;
import unnamed.SceneConfig;

/**
 * The page of the media (self-media accounts) channel of the portal: the news list of that
 * channel.
 */
public class NewsPortalMediaNoView extends FrameLayout implements ISingleView {

    private final NewsPortalSingleView mListView;

    private NewsPortalMediaNoView(Context context, SceneConfig sceneConfig, ChannelInfo channel) {
        super(context);
        mListView = new NewsPortalSingleView(context, sceneConfig, channel);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView.start();
    }

    public static NewsPortalMediaNoView create(Context context, SceneConfig sceneConfig, String channelName) {
        ChannelInfo channel = new ChannelInfo();
        channel.name = channelName;
        channel.channel = channelName;
        return new NewsPortalMediaNoView(context, sceneConfig, channel);
    }

    public RefreshListView getListView() {
        return mListView.getListView();
    }

    public void jump2Top() {
        mListView.jump2Top();
    }

    public void jump2TopAndRefresh() {
        mListView.jump2TopAndRefresh();
    }

    @Override
    public void openArticle(String url) {
        if (!TextUtils.isEmpty(url)) {
            ActionJump.actionJumpUrl(getContext(), url, null);
        }
    }
}
