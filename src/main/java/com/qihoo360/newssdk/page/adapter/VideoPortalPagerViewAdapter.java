/*
 * Supplies one NewsPortalSingleView page per video channel to a pager. Pages are cached under keys
 * of the form "video_" plus the channel id, each held only through a WeakReference. A page is
 * created and started only when no live cached view exists for its key. setData keeps the caller's
 * list itself, so later changes to that list change what the pager sees.
 */
package com.qihoo360.newssdk.page.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.page.helper.NewsPortalSingleView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import unnamed.ChannelItem2;
import unnamed.PagerAdapterBase;
import unnamed.SceneConfig;

public class VideoPortalPagerViewAdapter extends PagerAdapterBase {

    private final HashMap<String, WeakReference<ViewGroup>> mViews = new HashMap<String, WeakReference<ViewGroup>>();
    private final Context mContext;
    private List<ChannelItem2> mChannels;

    private final SceneConfig mSceneCommData;

    public VideoPortalPagerViewAdapter(Context context, SceneConfig sceneCommData) {
        mContext = context;
        mSceneCommData = sceneCommData;
    }

    public void setData(List<ChannelItem2> channels) {
        mChannels = channels;
    }

    @Override
    public int getCount() {
        return mChannels != null ? mChannels.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = null;
        ChannelItem2 channel = mChannels.get(position);
        // Example: a channel with id 7 is cached under "video_7". A null channel gives a null key,
        // no page and a null result.
        String key = channel != null ? "video_" + String.valueOf(channel.id) : null;

        if (!TextUtils.isEmpty(key)) {
            WeakReference<ViewGroup> ref = mViews.get(key);

            if (ref != null) {
                view = ref.get();
            }

            if (view == null) {
                view = getView(channel);
                mViews.put(key, new WeakReference<ViewGroup>(view));
            }
        }

        if (view != null) {
            // Added only when it has no parent, since a reused view may still be attached to the
            // container.
            if (view.getParent() == null) {
                container.addView(view);
            }
        }

        return view;
    }

    private ViewGroup getView(ChannelItem2 channel) {
        ViewGroup view = null;
        NewsPortalSingleView item = new NewsPortalSingleView(mContext, mSceneCommData, channel);
        item.start();
        view = item;

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds the same "video_" key as instantiateItem. When the position is past the end or the
     * channel's name is null, no key is built and null is returned.
     */
    public ViewGroup getItem(int position) {
        String name = null;
        int id = 0;
        if (mChannels != null && mChannels.size() > position) {
            ChannelItem2 channelItem = mChannels.get(position);
            name = channelItem.channelInfo.name;
            id = channelItem.id;
        }
        String key = name != null ? "video_" + String.valueOf(id) : null;
        WeakReference<ViewGroup> ref = mViews.get(key);
        return ref != null ? ref.get() : null;
    }

    /**
     * Expects the full cache key, such as "video_7", not a channel name.
     */
    public ViewGroup getItem(String channel) {
        WeakReference<ViewGroup> ref = mViews.get(channel);
        return ref != null ? ref.get() : null;
    }
}
