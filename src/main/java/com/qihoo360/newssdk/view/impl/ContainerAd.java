/*
 * Wraps an AdContainerBase built from the template's adTemplate and forwards view and lifecycle
 * events to it. initView creates and attaches the ad view and registers this container with tab
 * and view status sync under a key built from scene, subscene and uniqueid. Each forwarding method
 * skips a null adContainer, except reportPv, which catches any failure.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;

import com.qihoo360.newssdk.page.sync.TabControlInterface;
import com.qihoo360.newssdk.page.sync.TabStatusSync;
import com.qihoo360.newssdk.page.sync.ViewStatusSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;
import com.qihoo360.newssdkad.view.AdContainerBase;

import unnamed.TemplateAd;
import unnamed.ChannelInfo;
import unnamed.CacheKeyBuilder;
import unnamed.AppContextHolder;

public class ContainerAd extends ContainerBase implements TabControlInterface {
    /**
     * Null when AppContextHolder.createAdContainer returned null; most methods then do nothing.
     */
    public AdContainerBase adContainer;
    /**
     * Set only by updateView, and only when adContainer exists, so getTemplate returns null until
     * then.
     */
    public TemplateAd mTemplate;

    public ContainerAd(Context context, TemplateAd cell) {
        super(context, cell);
    }

    @Override
    public void initView(TemplateBase t) {
        // Non-ad input is ignored, so nothing is created or registered.
        if (t == null || !(t instanceof TemplateAd))
            return;
        TemplateAd templateAd = (TemplateAd) t;
        adContainer = AppContextHolder.createAdContainer(templateAd.adTemplate);

        if (adContainer != null) {
            adContainer.initView(templateAd.adTemplate);
            addView(adContainer);
        }

        // Registration happens even if no ad view was created.
        String key = CacheKeyBuilder.formatPairKeyWithTag(t.scene, t.subscene, t.uniqueid);
        TabStatusSync.register(key, this);
        ViewStatusSync.register(key, this);
    }

    public boolean isAdContainerAviliable() {
        return adContainer != null;
    }

    @Override
    public void updateView(TemplateBase t) {
        if (t == null || !(t instanceof TemplateAd))
            return;
        if (adContainer != null) {
            mTemplate = (TemplateAd) t;
            adContainer.updateView(mTemplate.adTemplate);
        }
    }

    @Override
    public void refresh(TemplateBase t) {

    }

    @Override
    public void reportPv() {
        // A null adContainer or any failure in the report is caught and its stack trace printed
        // rather than propagated.
        try {
            adContainer.onReportShow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeChanged() {
        if (adContainer != null) {
            adContainer.onThemeChanged();
        }
    }

    @Override
    public void onImageEnableChange(boolean uiEnable) {
        if (adContainer != null) {
            adContainer.onImageEnableChange(uiEnable);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onFocus(boolean isVisibleToUser) {
        if (adContainer != null) {
            adContainer.onFocus(isVisibleToUser);
        }
    }

    @Override
    protected boolean needViewStatusSync() {
        return false;
    }

    @Override
    public void onPause() {
        if (adContainer != null) {
            adContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        // The base resume runs first, then the ad's.
        super.onResume();
        if (adContainer != null) {
            adContainer.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before the base class tears down.
        if (adContainer != null) {
            adContainer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onTabSelected(int pos, String oldChannelName, ChannelInfo oldChannelInfo) {
        if (adContainer != null) {
            adContainer.onTabSelected(pos, oldChannelName);
        }
    }

}
