/*
 * Gives callers one object for browser features that a plain WebView lacks: reader mode, ad
 * blocking, history access, image queries, top and bottom bar sizes, text selection and media
 * control. Most methods read the subclass's WebView, fetch its provider and, if there is one, pass
 * a numeric id along with a Bundle of named arguments through setWebViewExtension,
 * getWebViewExtension or getWebViewExtensionWithArgs. Other methods call a named provider method.
 * When there is no provider, a method returns a neutral value instead: false, null, 0 or -1.
 * Answers come back as Object and are cast, so each id's answer type is fixed by the provider. The
 * only state kept here is a lazily built settings wrapper.
 */
package com.qihoo.webkit.extension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;

import com.qihoo.webkit.WebSettings;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebView.HitTestResult;

/**
 * Subclasses supply only getWebView(). Every other method starts from it and dereferences it
 * before any provider check, so it must never return null.
 */
public abstract class WebViewExtension {

    // 头部控件状态
    public static final int TOPCONTROLS_STATE_SHOWN = 1;
    /**
     * BOTH holds 3, which is numerically SHOWN (1) plus HIDDEN (2).
     */
    public static final int TOPCONTROLS_STATE_HIDDEN = 2;
    public static final int TOPCONTROLS_STATE_BOTH = 3;

    /**
     * 刷新网页的消息编号
     *
     * @param history 是否操作webview历史记录
     *
     * @return 操作成功，则返回true
     */
    public static final int WVEM_FORCE_REDRAW = 273;
    /**
     * The flag travels under the key "history". The && reads the provider a second time and makes
     * the call only when the first read was non-null, so a missing provider gives false instead of
     * an exception.
     */
    public boolean forceRedraw(boolean history) {
        final Bundle b = new Bundle();
        b.putBoolean("history", history);
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_FORCE_REDRAW, b);
    }

    /**
     * 冻结页面
     *
     * @param freeze 是否冻结页面或者解冻
     *
     * @return 操作成功，则返回true
     */
    public static final int WVEM_FREEZE_RUN = 274;
    /**
     * True and false both use the same id under the key "freeze". The provider tells freezing from
     * thawing by the value alone.
     */
    public boolean freezeRun(boolean freeze) {
        final Bundle b = new Bundle();
        b.putBoolean("freeze", freeze);
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_FREEZE_RUN, b);
    }

    /**
     * 清爽阅读
     *
     * @return 操作成功，则返回true
     */
    public static final int WVEM_DISTILL_RUN = 275;
    /**
     * Sends the id with a null Bundle. The result is exactly the boolean that setWebViewExtension
     * returns.
     */
    public boolean distillCurrentPageAndView() {
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_DISTILL_RUN, null);
    }

    /**
     * 文本复制
     *
     * @return 操作成功，则返回true
     */
    public static final int WVEM_SELECT_COPY = 276;
    public boolean selectCopy() {
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_SELECT_COPY, null);
    }
 
    /**
     * 获取 要显示的广告规则和屏蔽标志
     *
     * @return 返回包含要显示的广告规则，是否可以告屏蔽的 类 {@link HitTestResultExt}.
     */
    public static final int WVEM_GET_HIT_TEST_RESULT = 1873;
    /**
     * Asks the provider for the extended result first. Null, or an object of any other type, falls
     * through to the fallback below.
     */
    public HitTestResultExt getHitTestResult() {
        Object result = (getWebView().getWebViewProvider() != null) ? getWebView().getWebViewProvider().getWebViewExtension(WVEM_GET_HIT_TEST_RESULT) : null;
        if (result != null && result instanceof HitTestResultExt) {
            return (HitTestResultExt) result;
        }
        // The fallback wraps the plain WebView hit test, so callers always get a non-null object.
        // In that case canAdBlock() is false and getAdRule() is "".
        return new HitTestResultExt(getWebView().getHitTestResult());
    }
    
     /**
     * 广告屏蔽
     *
     * @return 操作成功，则返回true
     */
    public static final int WVEM_SET_BLOCK_AD = 1874;
    public boolean blockAd() {
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_SET_BLOCK_AD, null);
    }   

    /**
     * 文本字词选择扩展
     *
     * @return 操作成功，则返回true
     */
    public static final int WVEM_EXPAND_SELECT = 1857;
    public boolean expandSelect() {
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_EXPAND_SELECT, null);
    } 

    /**
     * 隐藏选中文本的上下两端辅助选框
     *
     * @return 操作成功，则返回true
     */
    public static final int WVEM_DISMISS_TEXT_HANDLES = 1859;
    public boolean dismissTextHandles() {
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_DISMISS_TEXT_HANDLES, null);
    } 

    /**
     * 页面是否支持全内容正文排版阅读模式
     *
     * @return 操作成功，返回true
     */
    public static final int WVEM_IS_DISTIABLLER = 277;
    /**
     * Although this asks a question, it goes through setWebViewExtension, so the returned boolean
     * is the answer. False also covers a missing provider, so "not distillable" and "no provider"
     * look the same to callers.
     */
    public boolean isPageDistillable() {
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_IS_DISTIABLLER, null);
    }
	
    /**
     * UA发生变化通知
     *
     * @param reload 是否刷新网页
     *
     * @return 操作成功，返回true
     */
    public static final int WVEM_UATYPE_CHANGED = 278;
    /**
     * The flag goes under "reload". The method only notifies; no user agent value is passed here.
     */
    public boolean onUATypeChanged(boolean reload) {
        final Bundle b = new Bundle();
        b.putBoolean("reload", reload);
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_UATYPE_CHANGED, b);
    }

    /////////////////////////////////////////////BackForwardListExtension Begin/////////////////////////////////////////////
    // 拷贝历史记录列表
    WebBackForwardListExtension copyBackForwardList() {
        // These package-private history helpers hand back the provider's object as is, or null
        // with no provider. The one-argument saveState and restoreState differ from the public
        // two-argument overloads below, which return a boolean.
        return (getWebView().getWebViewProvider() != null) ? getWebView().getWebViewProvider().copyBackForwardList() : null;
    }

    // 保存历史记录
    WebBackForwardListExtension saveState(Bundle outState) {
        return (getWebView().getWebViewProvider() != null) ? getWebView().getWebViewProvider().saveState(outState) : null;
    }
    WebBackForwardListExtension restoreState(Bundle inState) {
        return (getWebView().getWebViewProvider() != null) ? getWebView().getWebViewProvider().restoreState(inState) : null;
    }

    /**
     * A missing provider, an AbstractMethodError, or any Exception raised while reading the
     * provider or sending all become false. A caller cannot tell a refusal from a failure.
     */
    private boolean sendMiscObject(final int messageId, final Object value) {
        try {
            if (getWebView().getWebViewProvider() != null) {
                return getWebView().getWebViewProvider().setWebViewMiscObject(messageId, value);
            }
        } catch (AbstractMethodError e) {
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * There is no provider null check, so a missing provider raises NullPointerException. The
     * Exception catch turns that into false, and NoSuchMethodError and AbstractMethodError are
     * absorbed the same way.
     */
    private boolean setWebViewMiscObject(final int messageId, final Object value) {
        boolean result = false;
        try {
            result = getWebView().getWebViewProvider().setWebViewMiscObject(messageId, value);
        } catch (NoSuchMethodError ex) {
        } catch (AbstractMethodError e) {
        } catch (Exception ex) {
        }
        return result;
    }
    /**
     * Uses the same guards as setWebViewMiscObject but hands a whole Message to the provider.
     * Every failure path leaves the result at false.
     */
    private boolean sendWebViewMiscMessage(final Message msg) {
        boolean result = false;
        try {
            result = getWebView().getWebViewProvider().sendWebViewMiscMessage(msg);
        } catch (NoSuchMethodError ex) {
        } catch (AbstractMethodError e) {
        } catch (Exception ex) {
        }
        return result;
    }

      /**
      * 获取内核webview历史记录列表中当前页面索引(第几个页面)
      *
      * @return 返回当前页面索引,失败返回-1.
      */
    public static final int WVEM_GET_CURRENT_HISTORY_ITEM_INDEX = 529;
    /**
     * -1 means either no provider or a null answer. A non-null answer is cast to Integer, so the
     * provider must answer this id with an Integer.
     */
    public int getCurrentHistoryItemIndex() {        
        Object value = getWebView().getWebViewProvider() != null?
                            getWebView().getWebViewProvider().getWebViewExtension(WVEM_GET_CURRENT_HISTORY_ITEM_INDEX) : null;
        return (value != null) ? (Integer) value : -1;
    }

     /**
     * 通过索引获取内核webview历史记录列表中的某一个页面的历史记录
     *
     * @param   index 历史记录列表中某一个页面的索引值(第几个页面)
     *
     * @return  返回索引位置的页面的历史记录 类型为 {@link WebHistoryItemExtension}  失败返回null.
     */
    
    public static final int WVEM_GET_HISTORY_ITEM = 530;
    /**
     * The index goes under the key "index". The answer is cast, so for this id the provider must
     * return a WebHistoryItemExtension or null.
     */
    public WebHistoryItemExtension getHistoryItem(int index) {
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putInt("index", index);
            Object value = getWebView().getWebViewProvider().getWebViewExtensionWithArgs(WVEM_GET_HISTORY_ITEM, b);
            return (value != null) ? (WebHistoryItemExtension) value : null;
        }
        return null;
    }
     /**
    * 获取DomDistiller 阅读模式url地址
    *
    * @param url 普通页面url
    *
    * @return 返回阅读模式url地址,否则返回null.
    */    
    public static final int WVEM_GET_DOMDISTILLER_URL = 1825;
    public String getDistillerViewUrlFromUrl(String url) {
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putString("url", url);
            // The page URL is sent under "url". The answer is cast to String, and null means no
            // reader-mode URL was produced.
            Object value = getWebView().getWebViewProvider().getWebViewExtensionWithArgs(WVEM_GET_DOMDISTILLER_URL, b);
            return (value != null) ? (String) value : null;
        }
        return null;    
    }

    /**
    * 获取DomDistiller 原始url地址
    *
    * @param distillurl 阅读模式url
    *
    * @return 返回普通页面url,否则返回null.
    */
   
    public static final int WVEM_GET_ORIGINAL_URL = 1826;
    public String getOriginalUrlFromDistillerUrl(String distillurl) {
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            // The Bundle key is "distillableurl", which is not the parameter name. The provider
            // reads by key, so the key must stay exactly as written.
            b.putString("distillableurl", distillurl);
            Object value = getWebView().getWebViewProvider().getWebViewExtensionWithArgs(WVEM_GET_ORIGINAL_URL, b);
            return (value != null) ? (String) value : null;
        }
        return null;
    }
    /**
     * 重置内核webview历史记录列表中的内存的页面快照
     *
     * @return  操作成功则返回true.
     */
    public static final int WVEM_INVALIDATE_HISTORY_SNAPSHOT = 531;
    public boolean invalidateHistorySnapshot() {
        // Sends the id with a null Bundle. The boolean is the provider's answer to the reset
        // request.
        return (getWebView().getWebViewProvider() != null) && getWebView().getWebViewProvider().setWebViewExtension(WVEM_INVALIDATE_HISTORY_SNAPSHOT, null);
    }

    /**
     * 预加载某个历史页面
     *
     * @param   webHistoryItemExtension 要预加载的历史页面
     *
     * @return  操作成功则返回true.
     */
    public static final int WVEM_SET_HISTORY_ITEM_PRERENDER = 533;
    public boolean preRenderHistoryItem(WebHistoryItemExtension webHistoryItemExtension) {
        // Unlike most methods here, this goes through sendMiscObject. The item object itself is
        // passed rather than a Bundle, and any thrown error turns into false.
        return sendMiscObject(WVEM_SET_HISTORY_ITEM_PRERENDER, webHistoryItemExtension);
    }

    public WebHistoryItemExtension getBackHistoryItem() {
        // Derived from the current index. With current index 3, back asks for 2 and forward asks
        // for 4. If the index lookup fails with -1, back asks for -2, current for -1 and forward
        // for 0. What comes back for such indexes is up to the provider.
        return getHistoryItem(getCurrentHistoryItemIndex() - 1);
    }
    public WebHistoryItemExtension getForwardHistoryItem() {
        return getHistoryItem(getCurrentHistoryItemIndex() + 1);
    }
    public WebHistoryItemExtension getCurrentHistoryItem() {
        // Two provider round trips per call: one for the index and one for the item at that index.
        return getHistoryItem(getCurrentHistoryItemIndex());
    }
    // 获取截图
    public Bitmap getSnapshot() {
        // Captures only what is visible in the view, sized to its current width and height.
        // Bitmap.createBitmap throws IllegalArgumentException if either is 0, for example before
        // layout.
        WebView root = getWebView();
        final Bitmap result = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        // Shifting by the negative scroll puts the scrolled-to area at the bitmap origin. With
        // scrollY 600, content drawn at y 600 lands on bitmap row 0. Without the shift, the top of
        // the content would be captured instead.
        c.translate(-(float) root.getScrollX(), -(float) root.getScrollY());
        root.draw(c);
        return result;
    }

	
	/** 
     *  获取网页图片本地保存路径和地址
     *
     * @param   width  保存图片宽度. 
	              height 保存图片高度.
	              areaSize 指定一段网页区域大小.
	              autoscroll 是否自动滚动.
     * @return  true/false true成功,false失败
     */
    public static final int WVEM_ASYNC_QUERY_IMAGES_BEGIN = 785;
    /**
     * The four values go under "width", "height", "areaSize" and "autoScroll"; note the capital S,
     * unlike the parameter name. No value is range-checked here.
     */
    public boolean asyncQueryImagesBegin(int width, int height,int areaSize,boolean autoscroll) {        
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            final Bundle b = new Bundle();
            b.putInt("width", width);
            b.putInt("height", height);
            b.putInt("areaSize", areaSize);
            b.putBoolean("autoScroll", autoscroll);
            result = getWebView().getWebViewProvider().setWebViewExtension(WVEM_ASYNC_QUERY_IMAGES_BEGIN, b);
        }
        return result;
    }	
    /**
     *  取消保存网页图片
     *
     * @return  true/false true成功,false失败
     */
    public static final int WVEM_ASYNC_QUERY_IMAGES_END = 786;
    public boolean asyncQueryImagesEnd() {
        // Cancels with a null Bundle and returns false when there is no provider.
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().setWebViewExtension(WVEM_ASYNC_QUERY_IMAGES_END, null) : false;
    }

 	/** 
     *  获取网页图片数据.
     *
     * @param   url  图片url地址. 
     * @return  true/false true成功,false失败
     */
    public static final int WVEM_ASYNC_GET_IMAGE_DATA = 787;
    /**
     * Only the URL is sent, under "url". The boolean reports the provider's reply to the request,
     * not the image data.
     */
    public boolean asyncGetImageDataForUrl(String url) {        
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            final Bundle b = new Bundle();
            b.putString("url", url);
            result = getWebView().getWebViewProvider().setWebViewExtension(WVEM_ASYNC_GET_IMAGE_DATA, b);
        }
        return result;
    }

    // 头部控件相关
    public static final int WVEM_TOPCONTROLS_SET_HEIGHT = 1041;
    /**
     * Both values go under keys named like the parameters. No check is made on heightPix, so
     * negative values reach the provider unchanged.
     */
    public boolean setTopControlsHeight(int heightPix,boolean shrinkBlinkSize) {
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            final Bundle b = new Bundle();
            b.putInt("heightPix", heightPix);
            b.putBoolean("shrinkBlinkSize", shrinkBlinkSize);
            result = getWebView().getWebViewProvider().setWebViewExtension(WVEM_TOPCONTROLS_SET_HEIGHT, b);
        }
        return result;
    }

    // 头部控件相关
    public static final int WVEM_TOPCONTROLS_UPDATE_STATE = 1042;
    /**
     * The constraints and current state are passed as plain ints with no range check, together
     * with the animate flag.
     */
    public boolean updateTopControlsState(int constraints,int current,boolean animate) {
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            final Bundle b = new Bundle();
            b.putInt("constraints", constraints);
            b.putInt("current", current);
            b.putBoolean("animate", animate);
            result = getWebView().getWebViewProvider().setWebViewExtension(WVEM_TOPCONTROLS_UPDATE_STATE, b);
        }
        return result;
    }

    // 头部控件相关
    public static final int WVEM_TOPCONTROLS_GET_HEIGHT = 1043;
    /**
     * 0 is returned for no provider and for a null answer, so it cannot be told apart from a real
     * height of 0. Non-null answers are cast to Integer.
     */
    public int getTopControlsHeight() {        
        Object value = getWebView().getWebViewProvider() != null?
                            getWebView().getWebViewProvider().getWebViewExtension(WVEM_TOPCONTROLS_GET_HEIGHT) : null;
        return (value != null) ? (Integer) value : 0;
    }

    // 头部控件相关
    public static final int WVEM_TOPCONTROLS_GET_OFFSETY = 1044;
    /**
     * Follows the same default-0 rule and Integer cast as getTopControlsHeight, but for the
     * controls' vertical offset.
     */
    public int getTopControlsOffsetY() {        
        Object value = getWebView().getWebViewProvider() != null?
                            getWebView().getWebViewProvider().getWebViewExtension(WVEM_TOPCONTROLS_GET_OFFSETY) : null;
        return (value != null) ? (Integer) value : 0;
    }

    // 头部控件相关
    public static final int WVEM_TOPCONTENT_GET_OFFSETY = 1045;
    /**
     * Reads the content offset, which is a separate id from the controls offset. It also defaults
     * to 0.
     */
    public int getTopContentOffsetY() {        
        Object value = getWebView().getWebViewProvider() != null?
                            getWebView().getWebViewProvider().getWebViewExtension(WVEM_TOPCONTENT_GET_OFFSETY) : null;
        return (value != null) ? (Integer) value : 0;
    }

    public static final int WVEM_BOTTOMCONTROLS_SET_HEIGHT = 1047;
    /**
     * The bottom controls (1047/1048) and the bottom bar (1057/1058) are separate settings that
     * share the "heightPix" key. Each getter returns 0 when the value is unknown.
     */
    public boolean setBottomControlsHeight(int heightPix) {
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            final Bundle b = new Bundle();
            b.putInt("heightPix", heightPix);
            result = getWebView().getWebViewProvider().setWebViewExtension(WVEM_BOTTOMCONTROLS_SET_HEIGHT, b);
        }
        return result;
    }

    public static final int WVEM_BOTTOMCONTROLS_GET_HEIGHT = 1048;
    public int getBottomControlsHeight() {        
        Object value = getWebView().getWebViewProvider() != null?
                            getWebView().getWebViewProvider().getWebViewExtension(WVEM_BOTTOMCONTROLS_GET_HEIGHT) : null;
        return (value != null) ? (Integer) value : 0;
    }

    public static final int WVEM_BOTTOMBAR_SET_HEIGHT = 1057;
    public boolean setBottomBarHeight(int heightPix) {
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            final Bundle b = new Bundle();
            b.putInt("heightPix", heightPix);
            result = getWebView().getWebViewProvider().setWebViewExtension(WVEM_BOTTOMBAR_SET_HEIGHT, b);
        }
        return result;
    }

    public static final int WVEM_BOTTOMBAR_GET_HEIGHT = 1058;
    public int getBottomBarHeight() {        
        Object value = getWebView().getWebViewProvider() != null?
                            getWebView().getWebViewProvider().getWebViewExtension(WVEM_BOTTOMBAR_GET_HEIGHT) : null;
        return (value != null) ? (Integer) value : 0;
    }

    ///////////////////////////////////////////// 文本选择Extension BEGIN///////////////////////////

    public boolean cutSelected(){
        // The text-selection calls use named provider methods instead of ids. Each one returns
        // false when there is no provider.
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().cutSelected() : false;
    }
    public boolean copySelected(){
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().copySelected() : false;
    }
    public boolean pasteClipboard(){
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().pasteClipboard() : false;
    }
    public boolean replaceSelected(String text){
        // The replacement text is passed as given, including null or empty strings.
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().replaceSelected(text) : false;
    }
    public boolean selectAll(){
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().selectAll() : false;
    }
    public boolean unSelect(){
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().unSelect() : false;
    }
    ///////////////////////////////////////////// Extension END/////////////////////////////////////////////


    ///////////////////////////////////////////// BEGIN/////////////////////////////////////////////
    public static final int WVEM_SET_NATIVE_PAGE_SCHEME = 1297;
    /**
     * The scheme string goes under "scheme" with no validation here.
     */
    public boolean setNativePageScheme(String value){
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putString("scheme", value);
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_SET_NATIVE_PAGE_SCHEME, b);
        }

        return result;
    }

    // 保存历史记录栈，maxCount为缓存数目上限
    public static final int WVEM_STATE_SAVE = 1553;
    /**
     * The caller's Bundle is carried inside a new wrapper Bundle under "outState", next to
     * "maxCount". The method itself reports only whether the provider accepted the request.
     */
    public boolean saveState(Bundle outState,int maxCount){
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putBundle("outState", outState);
            b.putInt("maxCount", maxCount);
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_STATE_SAVE, b);
        }

        return result;
    }

    // 恢复历史记录栈
    public static final int WVEM_STATE_RESTORE = 1554;
    /**
     * The saved Bundle goes under "inState" and the flag under "override". This mirrors how
     * saveState(Bundle, int) packs its arguments.
     */
    public boolean restoreState(Bundle inState,boolean override){
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putBundle("inState", inState);
            b.putBoolean("override", override);
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_STATE_RESTORE, b);
        }

        return result;
    }
    ///////////////////////////////////////////// Extension END/////////////////////////////////////////////

    ///////////////////////////////////////////// 音视频播放控制 BEGIN///////////////////////////////////
    public static final int WVEM_MEDIA_PLAYER_START = 1809;
    /**
     * Each media call names its player by the int under "player_id". The id is not checked here,
     * so an unknown id is left for the provider to reject.
     */
    public boolean mediaPlayerStart(int player_Id){
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putInt("player_id", player_Id);
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_MEDIA_PLAYER_START, b);
        }

        return result;
    }

    public static final int WVEM_MEDIA_PLAYER_PAUSE = 1810;
    public boolean mediaPlayerPause(int player_Id){
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putInt("player_id", player_Id);
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_MEDIA_PLAYER_PAUSE, b);
        }

        return result;
    }

    public static final int WVEM_MEDIA_PLAYER_IS_PLAYING = 1811;   
    /**
     * This query goes through setWebViewExtension. False covers not playing, a refused request and
     * a missing provider alike.
     */
    public boolean mediaPlayerIsPlaying(int player_Id){
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putInt("player_id", player_Id);
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_MEDIA_PLAYER_IS_PLAYING, b);
        }

        return result;            
    }

    public static final int WVEM_MEDIA_PLAYER_SET_BRIGHTNESS = 1812;
    public boolean setMediaplayerBrightness(int player_Id,float brightness){
        // The Bundle is built before the provider check, so it is discarded when there is no
        // provider. The brightness goes under "player_brightness" as a float with no clamping.
        Bundle b = new Bundle();
        b.putInt("player_id", player_Id);
        b.putFloat("player_brightness", brightness);

        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().setWebViewExtension(WVEM_MEDIA_PLAYER_SET_BRIGHTNESS, b) : false;
    }
    
    public static final int WVEM_MEDIA_PLAYER_HIDE_AD_VIEW = 1814;
    public boolean mediaPlayerHideAdView(int player_Id){
        Bundle b = new Bundle();
        b.putInt("player_id", player_Id);

        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().setWebViewExtension(WVEM_MEDIA_PLAYER_HIDE_AD_VIEW, b) : false;
    }
    ///////////////////////////////////////////// Extension END/////////////////////////////////////////////
    // 取消惯性滚动
    public static final int WVEM_CANCEL_FLING = 289;
    public boolean cancelFling() {
        // Sends the id with a null Bundle, so nothing but the id reaches the provider.
        return getWebView().getWebViewProvider() != null? getWebView().getWebViewProvider().setWebViewExtension(WVEM_CANCEL_FLING, null) : false;
    }

    //当前页面是否可以显示垂直方向上的滚动条
    public static final int WVEM_GET_VERTICAL_SCROLLBAR_ENABLED = 1842;
    public boolean isVerticalScrollBarEnabled() {
        if (getWebView().getWebViewProvider() != null) {
            Object value = getWebView().getWebViewProvider().getWebViewExtension(WVEM_GET_VERTICAL_SCROLLBAR_ENABLED);
            // Only a Boolean answer counts. Null or any other type gives false, as does a missing
            // provider.
            if (value != null && value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

     //设置是否可以显示垂直方向上的滚动条
     public static final int WVEM_SET_VERTICAL_SCROLLBAR_ENABLED = 1841;
     public boolean setVerticalScrollbarEnabled(boolean enabled) {
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            b.putBoolean("enabled", enabled);
            // The flag goes under "enabled". Reading it back is done through a different id, 1842.
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_SET_VERTICAL_SCROLLBAR_ENABLED, b);
        }
        return result;
    }

    // 开始滑动
    public static final int WVEM_SET_SLIDING_BEGIN = 1889;
    public boolean setSlidingBegin(long delay) {
        boolean result = false;
        if (getWebView().getWebViewProvider() != null) {
            Bundle b = new Bundle();
            // The delay travels as a long under "delay"; its unit is left to the provider.
            // setSlidingEnd sends no arguments.
            b.putLong("delay", delay);
            result =  getWebView().getWebViewProvider().setWebViewExtension(WVEM_SET_SLIDING_BEGIN, b);
        }
        return result;
    }

    // 结束滑动
    public static final int WVEM_SET_SLIDING_END = 1890;
    public boolean setSlidingEnd(){
        return getWebView().getWebViewProvider() != null ? getWebView().getWebViewProvider().setWebViewExtension(WVEM_SET_SLIDING_END, null) : false;
    }

    //判断是否支持V2下载接口
    public static final int WVEM_GET_DOWNLOAD_V2 = 1905;
    public boolean isSupportDownloadV2() {
        if (getWebView().getWebViewProvider() != null) {
            final Object value = getWebView().getWebViewProvider().getWebViewExtension(WVEM_GET_DOWNLOAD_V2);
            // Uses the same Boolean-only rule as isVerticalScrollBarEnabled, so any non-Boolean
            // answer means no V2 support.
            if (value != null && value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    /**
     * Built on the first call to getWebSettings and reused for the life of this object.
     */
    private WebSettingsExtension mWebSetting = null;

    public WebSettingsExtension getWebSettings(){
        if (mWebSetting == null) {
            mWebSetting = new WebSettingsExtension() {
                @Override
                protected WebSettings getSetting() {
                    // The settings are looked up again on each getSetting call instead of being
                    // stored. This means the wrapper follows whichever WebView the subclass
                    // returns at that moment.
                    return getWebView().getSettings();
                }
            };
        }

        return mWebSetting;
    }

    public void setWebViewClient(WebViewExtensionClient client){
        // With no provider the client is dropped without notice. It is not kept, so a later
        // provider will not receive it.
        if (getWebView().getWebViewProvider() != null) {
            getWebView().getWebViewProvider().setWebViewExtensionClient(client);
        }
    }

    public abstract WebView getWebView();

    /**
     * Adds an ad-block flag and an extra Bundle to the plain hit-test result. Both start cleared
     * and change only through their setters.
     */
    public static class HitTestResultExt extends HitTestResult {
        private boolean mCanAdBlock;
        private Bundle mExtraBundle;
        public  HitTestResultExt (HitTestResult r){
            // A null r leaves the type and extra at the base class defaults.
            if (r != null) {
                setType(r.getType());
                setExtra(r.getExtra());
            }

            mCanAdBlock = false;
            mExtraBundle = null;
        }

        public boolean canAdBlock(){
            return mCanAdBlock;
        }
        public String getAdRule(){
            // Returns "" when no Bundle was set, when the Bundle has no "rule", or when "rule"
            // maps to null. The getString call with a default covers the last two cases.
            return (mExtraBundle != null) ? mExtraBundle.getString("rule", "") : "";
        }

        public void setAdBlock(boolean value){
            mCanAdBlock = value;
        }

        public void setExtraBundle(Bundle b){
            // Stores the Bundle reference itself, so later changes made to that Bundle show up
            // through getAdRule.
            mExtraBundle = b;
        }
    }
}
