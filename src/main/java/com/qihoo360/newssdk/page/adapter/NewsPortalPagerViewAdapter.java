/*
 * Supplies one page per channel to a pager and caches each page in a map keyed by channel name.
 * Each page is held only through a WeakReference, so a page is rebuilt only once its view has been
 * garbage collected. setData keeps a copy of the channel list, which isDataChanged compares
 * against. getView picks the page type from the channel (media channel, local channel, channel
 * with a URL, or plain list) and starts each non-media page right after creating it. Other code
 * fetches live pages by position or channel name, and updateChannelKey keeps a page reachable
 * after its channel is renamed.
 */
package com.qihoo360.newssdk.page.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.page.helper.NewsPortalLocalView;
import com.qihoo360.newssdk.page.helper.NewsPortalMediaNoView;
import com.qihoo360.newssdk.page.helper.NewsPortalSingleView;
import com.qihoo360.newssdk.page.helper.NewsPortalWebview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChannelInfo;
import unnamed.ChannelManager2;
import unnamed.PagerAdapterBase;
import unnamed.SceneConfig;
import unnamed.SingletonBase;

public class NewsPortalPagerViewAdapter extends PagerAdapterBase {
    private final HashMap<String, WeakReference<ViewGroup>> mViews = new HashMap<String, WeakReference<ViewGroup>>();
    private final Context mContext;
    private List<ChannelInfo> mChannels;
    private final SceneConfig mSceneCommData;
    private Activity mActivity;

    public NewsPortalPagerViewAdapter(Context context, SceneConfig sceneCommData, Activity activity) {
        mContext = context;
        mSceneCommData = sceneCommData;
        mActivity = activity;
    }

    /**
     * Each channel is copied with ChannelInfo.copyOf, so later changes to the caller's objects do
     * not alter this snapshot and isDataChanged can detect them.
     */
    public void setData(List<ChannelInfo> channels) {
        if (channels == null) {
            mChannels = null;
        } else {
            List<ChannelInfo> list = new ArrayList<ChannelInfo>();
            for (ChannelInfo channel : channels) {
                list.add(ChannelInfo.copyOf(channel));
            }
            mChannels = list;
        }
    }

    public boolean isDataChanged(List<ChannelInfo> channels) {
        return ChannelManager2.isChannelListChanged(channels, mChannels);
    }

    @Override
    public int getCount() {
        return mChannels != null ? mChannels.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A channel with an empty key gets no page, and null is returned. A cached view is reused
     * while still alive, and it is added to the container only when it has no parent, since a view
     * can have just one parent.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = null;
        ChannelInfo channel = mChannels.get(position);
        String key = channel != null ? getChannelKey(channel) : null;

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
            if (view.getParent() == null) {
                container.addView(view);
            }
        }

        return view;
    }

    public String getChannelKey(ChannelInfo channel) {
        return channel != null ? channel.name : "";
    }

    /**
     * The checks run in order, so a media channel is chosen even if it also has a URL.
     * NewsPortalMediaNoView is built through its factory and is not started here.
     */
    private ViewGroup getView(ChannelInfo channel) {
        ViewGroup view = null;
        if (ChannelManager2.isImediaChannel(channel.name)) {
            view = NewsPortalMediaNoView.create(mContext, mSceneCommData, channel.name);
        } else if (ChannelManager2.isLocalChannel(channel.channelName)) {
            NewsPortalLocalView item = new NewsPortalLocalView(mContext, mSceneCommData, channel);
            item.start();
            view = item;
        } else if (!TextUtils.isEmpty(channel.url)) {
            NewsPortalWebview item = new NewsPortalWebview(mContext, mSceneCommData, channel, mActivity);
            item.start();
            view = item;
        } else {
            NewsPortalSingleView item = new NewsPortalSingleView(mContext, mSceneCommData, channel);
            item.start();
            view = item;
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns null for positions past the end and for pages whose views have already been
     * collected.
     */
    public ViewGroup getItem(int position) {
        String key = mChannels != null && mChannels.size() > position ? getChannelKey(mChannels.get(position)) : null;
        WeakReference<ViewGroup> ref = mViews.get(key);
        return ref != null ? ref.get() : null;
    }

    private ViewGroup getItem(String channel) {
        WeakReference<ViewGroup> ref = mViews.get(channel);
        return ref != null ? ref.get() : null;
    }

    public ViewGroup getItemByChannelC(String channel) {

        // For "local", the channel list is reloaded, and the name is mapped to the key of the matching
        // channel, so a renamed local channel is still found.
        if (channel != null && channel.equals("local")) {
            // The first reloaded channel that isSameChannel matches supplies the key. If none
            // matches, the literal "local" is looked up.
            List<ChannelInfo> channels = SingletonBase.getInstance().loadChannels(mContext);
            if (channels != null && channels.size() > 0) {
                for (int i = 0; i < channels.size(); i++) {
                    ChannelInfo ch = channels.get(i);

                    if (ChannelManager2.isSameChannel(channel, ch.name)) {
                        channel = getChannelKey(ch);
                        break;
                    }
                }
            }
        }

        return getItem(channel);
    }

    /**
     * The view found under the old name is stored under the new key, and the old entry is left in
     * place. If no live view is found, an empty reference is stored.
     */
    public void updateChannelKey(String preChannelName, ChannelInfo channel) {
        ViewGroup view = getItem(preChannelName);
        mViews.put(getChannelKey(channel), new WeakReference<ViewGroup>(view));
    }
}
