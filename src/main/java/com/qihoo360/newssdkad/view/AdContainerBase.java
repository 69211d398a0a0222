/*
 * Abstract vertical ad container that keeps the current AdTemplateBase and passes touch, attach
 * and destroy events on to it. initView stores the template, lets the subclass build its UI, loads
 * the style config and registers with AdStateListenerRegistry. onDestroy unregisters it. Two
 * optional bottom rows are appended as needed: an AdBottomBar for certain scenes and an
 * AdDownloadButtonView for style type 2. changeBottomViewVisible sets isTransfer, which
 * showColorBottom reads, so the bottom bar must be decided before the colour button. Theme
 * changes, click debouncing and ad-icon selection are shared here for all subclasses.
 */
package com.qihoo360.newssdkad.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.DrawableResources;
import unnamed.AdStateListenerRegistry;
import unnamed.CsjFeedAdTemplate;
import unnamed.DownloadAdView;
import unnamed.ImageAdView;
import unnamed.TorchTemplate;
import unnamed.AdSdkTheme;
import unnamed.AdStyleConfig;
import unnamed.AdTemplateBase;
import unnamed.PageLifecycle;
import unnamed.ImageOptions2;
import unnamed.PackageUtil2;
import unnamed.AdImageLoadingListener;
import unnamed.AdContainerListener;
import unnamed.UpdateListener;
import unnamed.AdInfoItem;
import unnamed.AdBottomBar;
import unnamed.AdDownloadButtonView;
import unnamed.ImageLoader;

public abstract class AdContainerBase extends LinearLayout implements PageLifecycle {

    public AdContainerListener mOnActionListener;
    public UpdateListener mOnImageLoadListener;

    // 主题
    public int sceneThemeId;
    /**
     * Set only through onThemeChanged(int, int) and compared with
     * AdSdkTheme.transparentBlueThemeId in changeSkinThemeForSpecialScene.
     */
    public int sceneTheme;

    // 当前容器对应的渲染信息
    private AdTemplateBase currentRendererTemplate = null;

    public AdBottomBar mBottomView;
    public AdDownloadButtonView mColorBottom;
    private AdInfoItem mAdColorItem;

    /**
     * True only while changeBottomViewVisible has shown the AdBottomBar; showColorBottom then
     * keeps the colour button hidden so the two rows never appear together.
     */
    private boolean isTransfer = false;

    public AdContainerBase(Context context, AdTemplateBase templateBase) {
        super(context);
        // Only this constructor sets vertical orientation; the XML-inflation constructors keep
        // whatever the attributes give.
        setOrientation(LinearLayout.VERTICAL);
    }

    public AdContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /****************
     * 用于SDK主动调用 *
     ************/

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldw is 0 on the first layout, and a change in height alone leaves oldw equal to w, so
        // only a real width change after the first layout reaches the subclass hook.
        if (oldw == 0 || oldw == w) {
            return;
        }
        updateViewForSizeChanged();
    }

    // 用于请求自定义尺寸广告时，用户修改广告容器尺寸后，SDK主动执行
    public void updateViewForSizeChanged() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (currentRendererTemplate != null) {
            // The template sees every touch first, but the return value still comes from
            // LinearLayout, so the template cannot consume the event.
            currentRendererTemplate.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentRendererTemplate != null)
            currentRendererTemplate.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (currentRendererTemplate != null)
            currentRendererTemplate.onAttached();
    }

    public void addClickLister() {

    }


    public void initView(AdTemplateBase value) {
        // 保存templateBase，创建UI
        currentRendererTemplate = value;
        // The template is stored before the subclass builds its UI, so the touch and lifecycle
        // forwarding already use it while doInitView runs.
        doInitView(value);
        initAdStyleConfig(value);
        // 注册状态监听
        AdStateListenerRegistry.addListener(this);
    }

    public void updateView(AdTemplateBase value) {
        // 保存templateBase，创建UI
        currentRendererTemplate = value;
        // The container is bound to the template before the subclass refreshes. Unlike initView,
        // this neither reloads the style config nor registers with the listener registry again.
        value.bindContainer(this);
        doUpdateView(value);
    }

    public abstract void doUpdateView(AdTemplateBase adTemplateBase);

    public abstract void doInitView(AdTemplateBase adTemplateBase);

    public void remove(Bundle bundle) {
        if (currentRendererTemplate != null) {
            currentRendererTemplate.notifyRemoved(bundle);
        }
    }

    /*************
     * 接口回调函数 *
     **************/

    public abstract void onReportShow();

    public void onThemeChanged(int id, int theme) {
        // Both fields are stored before the abstract onThemeChanged runs, so the subclass reads
        // the new sceneTheme; the colour button is then re-themed after it.
        sceneThemeId = id;
        sceneTheme = theme;
        onThemeChanged();
        colorBottomThemeChanged();
    }

    public int getSceneTheme() {
        return sceneTheme;
    }

    public abstract void onThemeChanged();

    public void forceHideIgnoreButtonNotify(boolean shouldHide) {
    }

    public void forceJumpVideoDetailNotify(boolean jumpToDetail) {
    }

    public void forceShowOnTopNotify(boolean showOnTop) {
    }

    public void forceShowFullscreenNotify(boolean showOnTop) {
    }

    public void enableNoImageModeNotify(boolean enable) {
        onImageEnableChange(enable);
    }

    public abstract void onImageEnableChange(boolean enable);

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Each resume re-checks the install state of the template's package, so returning from an
        // installer can update the download state.
        checkApkInstalled();
    }

    @Override
    public void onDestroy() {
        if (currentRendererTemplate != null) {
            currentRendererTemplate.onDetached();
        }
        // 取消状态监听
        AdStateListenerRegistry.removeListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void onTimer() {

    }

    @Override
    public void onFocus(boolean newsSdkHasFocus) {

    }

    public abstract void updateTextInUi();

    public void updateThemeColor() {
    }

    public boolean commonClickHandle(AdTemplateBase adTemplateBase) {
        // A debounced click returns false and changes nothing. An accepted click sets rank to 1
        // and re-applies the theme.
        if (fastClick()) {
            return false;
        }
        adTemplateBase.rank = 1;
        onThemeChanged();
        return true;
    }

    private long mLastClick;
    /**
     * Window in uptime milliseconds within which a second click is treated as a repeat.
     */
    private long mClickInterval = 500;

    protected boolean fastClick() {
        boolean ret = false;
        long now = SystemClock.uptimeMillis();
        // mLastClick moves only on an accepted click, so the window counts from the last accepted
        // one. Example: accepted at 1000, click at 1300 gives 300 < 500 and is rejected; click at
        // 1600 gives 600 and is accepted, with mLastClick set to 1600.
        if (Math.abs(now - mLastClick) < mClickInterval) {
            ret = true;
        } else {
            mLastClick = now;
        }
        return ret;
    }

    // 点击响应 start

    public Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found. If the chain ends at a
        // non-wrapper base, for example under an application context, it returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 处理点击
     *
     * @return true: 拦截
     */
    public boolean onHandleClickAndJump(String url) {
        if (currentRendererTemplate != null) {
            return currentRendererTemplate.shouldIntercept(url);
        } else {
            // With no template there is nothing to decide, so the click is not intercepted.
            return false;
        }
    }

    // 点击响应 end

    public abstract boolean bigAdView();

    abstract public AdTemplateBase getTemplate();

    public void setOnActionListener(AdContainerListener value) {
        mOnActionListener = value;
    }

    public AdContainerListener getOnActionListener() {
        return mOnActionListener;
    }

    public void setOnImageLoadListener(UpdateListener value) {
        mOnImageLoadListener = value;
    }

    public UpdateListener getOnImageLoadListener() {
        return mOnImageLoadListener;
    }

    public void onTabSelected(int index, String channel) {

    }

    protected ImageView getAdIcon() {
        return null;
    }

    public List<View> getClickViews() {
        return null;
    }

    public List<View> getCreativeViews() {return null;}

    public View getDislikeView() {return null;}

    public void updateAdIcon(boolean adImageEnable) {
        AdTemplateBase adtemplatebase = getTemplate();
        ImageView imageview = getAdIcon();
        if (imageview == null) return;
        // Hidden first, so the icon stays gone unless a branch below explicitly shows it.
        imageview.setVisibility(View.GONE);
        if (adtemplatebase instanceof DownloadAdView || adtemplatebase instanceof ImageAdView) {
            imageview.setImageResource(DrawableResources.apullsdk_gdt_identification_icon);
            imageview.setVisibility(View.VISIBLE);
        } else if (adtemplatebase instanceof TorchTemplate) {
            String adIconUrl = ((TorchTemplate) adtemplatebase).getTorchModel().getAdIconUrl();
            // Loaded only when a URL exists and adImageEnable is false. This branch does not make
            // the view visible itself; that is left to the load and its listener.
            if (!TextUtils.isEmpty(adIconUrl) && !adImageEnable) {
                ImageLoader.getInstance().displayImage(adIconUrl, imageview, ImageOptions2.getIconOptions(getContext()), new AdImageLoadingListener(this, imageview));
            }

        } else if (adtemplatebase instanceof CsjFeedAdTemplate) {
            Bitmap bitmap = ((CsjFeedAdTemplate) adtemplatebase).getTtFeedAd().getAdLogo();
            // A recycled logo bitmap cannot be drawn, so the icon stays hidden.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageview.setImageBitmap(bitmap);
                imageview.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean changeSkinThemeForSpecialScene() {
        AdTemplateBase adTemplateBase = getTemplate();
        if (adTemplateBase != null && adTemplateBase.adParam != null) {
            // Scenes 9, 10, 14, 15 and 16 qualify only under the transparent blue theme, while
            // scene 22 qualifies under any theme. Example: scene 9 with another theme gives false,
            // and scene 22 gives true.
            if (((adTemplateBase.adParam.scene == 10 || adTemplateBase.adParam.scene == 9 ||
                adTemplateBase.adParam.scene == 14 || adTemplateBase.adParam.scene == 15 ||
                adTemplateBase.adParam.scene == 16) && sceneTheme == AdSdkTheme.transparentBlueThemeId)
                || adTemplateBase.adParam.scene == 22)
            {
                return true;
            }
        }
        return false;
    }

    public boolean changeBottomViewVisible(boolean forceShow) {
        // Reset on every call, so a previous call's bar cannot suppress the colour button.
        isTransfer = false;
        // When the bar is not requested or there is no template, true means an existing bar was
        // hidden and false means there was nothing to hide.
        if (!forceShow || currentRendererTemplate == null) {
            if (mBottomView != null) {
                mBottomView.setVisibility(GONE);
                return true;
            }
            return false;
        } else if (currentRendererTemplate.adParam.scene == 2 ||
            currentRendererTemplate.adParam.scene == 3 ||
            currentRendererTemplate.adParam.scene == 4 ||
            currentRendererTemplate.adParam.scene == 8) {

            // The bar is shown only for scenes 2, 3, 4 and 8, and only when the template is ready
            // and has a non-empty name. It is created once and appended after the subclass's
            // views.
            if (currentRendererTemplate.isReady() && !TextUtils.isEmpty(currentRendererTemplate.getTemplateName())) {
                if (mBottomView == null) {
                    mBottomView = new AdBottomBar(getContext());
                    addView(mBottomView);
                } else {
                    mBottomView.setVisibility(View.VISIBLE);
                }

                mBottomView.setTemplateBase(currentRendererTemplate);
                isTransfer = true;
            } else if (mBottomView != null) {
                mBottomView.setVisibility(GONE);
                return false;
            } else {
                return false;
            }

            return true;
        } else {
            if (mBottomView != null) {
                mBottomView.setVisibility(GONE);
            }
            return false;
        }
    }

    public boolean showColorBottom(AdContainerBase container, AdTemplateBase adTemplateBase) {
        if (mAdColorItem != null) {
            // The item gets the latest ad info even when the button ends up hidden, because
            // getAdStyleItem may still return it.
            mAdColorItem.setAdInfo(adTemplateBase);
        }
        // Style type 2 is the only type that shows the button. Like the bar, it is created once,
        // appended last, and made visible again on reuse.
        if (!isTransfer && mAdColorItem != null && mAdColorItem.getStyleType() == 2) {
            if (mColorBottom == null) {
                mColorBottom = new AdDownloadButtonView(getContext());
                addView(mColorBottom);
            } else {
                mColorBottom.setVisibility(View.VISIBLE);
            }

            mColorBottom.setStyleItem(mAdColorItem);
            mColorBottom.bind(container, adTemplateBase);
            mColorBottom.applyTheme();
        } else if (mColorBottom != null) {
            mColorBottom.setVisibility(GONE);
            return false;
        } else {
            return false;
        }

        // True only when the colour button is shown; every hidden or absent case returns false.
        return true;
    }

    public void updateColorBottomUI() {
        if (mColorBottom != null) {
            mColorBottom.refreshButton();
        }
    }

    public void colorBottomThemeChanged() {
        if (mColorBottom != null) {
            mColorBottom.applyTheme();
        }
    }

    private void checkApkInstalled() {
        boolean isTorch = false;
        // Only a TorchTemplate can report its own downloader; every other template passes false.
        if (currentRendererTemplate instanceof TorchTemplate) {
            isTorch = ((TorchTemplate) currentRendererTemplate).isTorchDownloader();
        }
        PackageUtil2.checkInstalled(AppContextHolder.getContext(), currentRendererTemplate.packageName, currentRendererTemplate.downloadState, isTorch);
    }

    public void onReportClose() {

    }

    public AdStyleConfig getAdStyleItem() {
        // A style type of -1 counts as no style, so callers get null.
        if (mAdColorItem != null && mAdColorItem.getStyleType() != -1) {
            return mAdColorItem;
        } else {
            return null;
        }
    }

    private void initAdStyleConfig(final AdTemplateBase adTemplateBase) {
        if (mAdColorItem == null) {
            // The item is fetched once per container and then reused across later initView calls,
            // with only its ad info refreshed.
            mAdColorItem = AdInfoItem.isValidType();
        }

        if (mAdColorItem != null) {
            mAdColorItem.setAdInfo(adTemplateBase);
        }
    }
}
