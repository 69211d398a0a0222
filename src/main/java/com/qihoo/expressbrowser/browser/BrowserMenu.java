/*
 * Builds and handles the long-press context menu for a web view. showMenuAt reads the view's
 * hit-test result. For a known type it calls showMenu straight away. For an unknown type it asks
 * the view for the focused node's href through hitTestHandler and also queues a one-second timed
 * message. showMenu fills a MenuPopup with action ids that suit the type and stores the view and
 * result as its payload. onItemClick runs each action directly or, for links, through
 * dispatchAction, which asks the view for the href and finishes in handleMessage.
 * BarcodeCheckReceiver adds a QR item to the open popup when the tag in its broadcast matches this
 * menu's tag.
 */
package com.qihoo.expressbrowser.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.QwSdkManager;
import com.qihoo.webkit.extension.WebViewExtension;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.NetworkUtils;
import unnamed.AppContext;
import unnamed.MenuHitHandler;
import unnamed.MenuConfigListener;
import unnamed.BrowserMenuDismissListener;
import unnamed.ImageSaveCallback;
import unnamed.ImageShareCallback;
import unnamed.DownloadController;
import unnamed.DownloadDatabase;
import unnamed.ShareUtil;
import unnamed.TabManager;
import unnamed.BrowserTab;
import unnamed.ActivityLifecycleManager;
import unnamed.ActivityCallbackBase;
import unnamed.RecordInfo;
import unnamed.BookmarkUtils;
import unnamed.MenuPopup;
import unnamed.ItemClickCallback;
import unnamed.StatisticsUtil;
import unnamed.PluginLauncher;
import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.AppLogger;
import unnamed.ShareUtils;
import unnamed.ToastManager;
import unnamed.UrlHelper;

public class BrowserMenu implements android.os.Handler.Callback,
        ItemClickCallback {
    /**
     * Taken from the web view in the constructor and used to start activities, show toasts and
     * register the lifecycle listener.
     */
    private Context context;

    /**
     * Source of hit-test results in showMenuAt and showMenu; onItemClick instead uses the view
     * carried in the popup payload.
     */
    private CustomWebView webView;

    /**
     * Created lazily in showMenuAt on the calling thread's looper; it receives both the href reply
     * and the timed message with what 1.
     */
    private Handler hitTestHandler;
    /**
     * Uses this object as its callback, so every message it delivers goes to handleMessage, which
     * accepts only what 102 as sent by dispatchAction.
     */
    private Handler messageHandler;
    /**
     * Set through setTag; BarcodeCheckReceiver.onReceive and the QR action compare it with the
     * receiver's tag.
     */
    String tag;// 与二维码识别结果的标识进行比对
    /**
     * Supplies the barcode type and URL when the QR item is clicked; the QR action does nothing
     * while it is null.
     */
    private BarcodeCheckReceiver barcodeReceiver;

    /**
     * Replaced on every showMenu call; helper classes can also read or replace it through the
     * static accessors below.
     */
    private MenuPopup menuDialog;
    /**
     * Registered with ActivityLifecycleManager only after a popup has actually shown.
     */
    private ActivityCallbackBase listener = new MenuConfigListener(this);

    // 供 unnamed 包中的辅助类访问
    public static Handler getHitTestHandler(BrowserMenu menu) {
        return menu.hitTestHandler;
    }

    public static MenuPopup setMenuDialog(BrowserMenu menu, MenuPopup menuDialog) {
        menu.menuDialog = menuDialog;
        return menuDialog;
    }

    public static MenuPopup getMenuDialog(BrowserMenu menu) {
        return menu.menuDialog;
    }

    public static Context getContext(BrowserMenu menu) {
        return menu.context;
    }

    public static ActivityCallbackBase getListener(BrowserMenu menu) {
        return menu.listener;
    }

    /**
     * messageHandler binds to the looper of the thread that builds the menu, so href replies from
     * dispatchAction are handled on that thread.
     */
    public BrowserMenu(CustomWebView webView) {
        context = webView.getContext();
        this.webView = webView;
        messageHandler = new Handler(this);
    }

    /**
     * Shows the menu at the touch point, deferring when the hit-test type is unknown.
     */
    public void showMenuAt(int x, int y) {
        final WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            if (hitTestHandler == null) {
                hitTestHandler = new MenuHitHandler(this, Looper.myLooper());
            }
            // requestFocusNodeHref fills this message and sends it to hitTestHandler; arg1 and
            // arg2 carry the touch coordinates so the handler can place the menu.
            Message msg = new Message();
            msg.obj = result;
            msg.arg1 = x;
            msg.arg2 = y;
            msg.setTarget(hitTestHandler);
            webView.requestFocusNodeHref(msg);

            // Clears any timed message still pending from an earlier long-press, so at most one is
            // queued; the new one is sent 1000 ms later with the same result and coordinates.
            hitTestHandler.removeMessages(1);
            msg = new Message();
            msg.obj = result;
            msg.arg1 = x;
            msg.arg2 = y;
            msg.what = 1;
            hitTestHandler.sendMessageDelayed(msg, 1000);
        } else {
            // Known types skip the href round trip and build the menu at once.
            showMenu(x, y, result);
        }
    }

    /**
     * add the barcode item in the context menu
     */
    public void showQrcodeItem() {
        // Adds to the popup already open rather than building a new one; a click on the item
        // reaches onItemClick as action 66846740.
        if (menuDialog != null) {
            menuDialog.addItem(R.string.string_7f09017d, 66846740);
            StatisticsUtil.trackEvent("Picture_Qrcode_show");
        }
    }

    /**
     * A null result is replaced by a fresh hit test from the view, so callers may pass null.
     */
    public void showMenu(int x, int y, WebView.HitTestResult result) {
        if (result == null) {
            result = webView.getHitTestResult();
        }
        int type = result.getType();
        String extra = result.getExtra();

        // Dismisses a popup that is still showing before the field is overwritten, so two menus
        // never stay open together.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new MenuPopup(context, true);
        menuDialog.setListener(this);
        menuDialog.setOnDismissListener(new BrowserMenuDismissListener(this));
        // onItemClick reads this back as params[0] (view) and params[1] (result).
        Object[] obj = new Object[] { webView, result };
        menuDialog.setPayload(obj);

        AppLogger.info("jdoe", "HitTestResult--->" + type);
        // An unknown type or a null extra gives the page-level menu of three items and returns
        // early, so the type blocks below never run with a null extra.
        if (type == WebView.HitTestResult.UNKNOWN_TYPE || extra == null) {
            // 页面弹窗: 66846734, 收藏 66846735, 66846736
            menuDialog.addItem(R.string.string_7f09017e, 66846734);
            menuDialog.addItem(R.string.string_7f09017b, 66846735);
            menuDialog.addItem(R.string.string_7f090189, 66846736);
            menuDialog.showAt(x, y);

            // The lifecycle listener is added only when showAt really displayed the popup.
            if (menuDialog.isShowing()) {
                ActivityLifecycleManager.getInstance().addListener(context,
                        listener);
            }
            return;
        }

        // The type checks are independent ifs; SRC_IMAGE_ANCHOR_TYPE matches both the image block
        // and the link block, so it gets six items.
        if (type == WebView.HitTestResult.PHONE_TYPE) {
            // 拨号, 添加联系人, 复制
            menuDialog.addItem(R.string.string_7f090182, 66846721);
            menuDialog.addItem(R.string.string_7f09017c, 66846722);
            menuDialog.addItem(R.string.string_7f09017f, 66846732);
        }
        if (type == WebView.HitTestResult.EMAIL_TYPE) {
            // 发邮件, 复制
            menuDialog.addItem(R.string.string_7f090188, 66846723);
            // 66846731 is handled through dispatchAction, so it copies the href that the view
            // reports, not the extra shown here.
            menuDialog.addItem(R.string.string_7f09017f, 66846731);
        }

        if (type == WebView.HitTestResult.GEO_TYPE) {
            // 查看地图, 复制
            menuDialog.addItem(R.string.string_7f090184, 66846724);
            // For a geo result, 66846730 copies extra directly in onItemClick, because the type is
            // not an anchor type.
            menuDialog.addItem(R.string.string_7f09017f, 66846730);
        }
        // 图片弹窗,链接图片弹窗
        if (type == WebView.HitTestResult.IMAGE_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

            menuDialog.addItem(R.string.string_7f09018b, 66846726);
            menuDialog.addItem(R.string.string_7f090183, 66846725);
            menuDialog.addItem(R.string.string_7f09018a, 66846738);

            AppLogger.info("jdoe", "IMAGE_TYPE<---->SRC_IMAGE_ANCHOR_TYPE");
        }
        if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 打开链接, 打开链接(另一方式), 复制链接
            menuDialog.addItem(R.string.string_7f090185, 66846728);
            menuDialog.addItem(R.string.string_7f090186, 66846733);
            // This shares id 66846730 with the geo copy item; onItemClick tells them apart by the
            // hit-test type.
            menuDialog.addItem(R.string.string_7f090180, 66846730);
        }
        menuDialog.showAt(x, y);

        if (menuDialog.isShowing()) {
            ActivityLifecycleManager.getInstance().addListener(context, listener);
        }
    }

    public void setBarcodeReceiver(BarcodeCheckReceiver barcodeReceiver) {
        this.barcodeReceiver = barcodeReceiver;
    }

    @Override
    public void onItemClick(int action, Object obj) {

        // The payload is the two-element array built in showMenu.
        final Object[] params = (Object[]) obj;
        CustomWebView webView = (CustomWebView) params[0];
        WebView.HitTestResult result = (WebView.HitTestResult) params[1];
        if (result == null) {
            result = webView.getHitTestResult();
        }

        final int type = result.getType();
        final String extra = result.getExtra();

        switch (action) {
        case 66846721: { // 拨号
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("tel:" + extra));
            context.startActivity(intent);
        }
            break;

        case 66846722: { // 添加联系人
            // The number is URI-decoded before it is put in the contact insert intent.
            String num = extra;
            Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
            intent.putExtra("phone", Uri.decode(num));
            intent.setType("vnd.android.cursor.item/contact");
            context.startActivity(intent);
        }
            break;

        case 66846723: { // 发邮件
            String p = extra;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mailto:" + p));
            context.startActivity(intent);
        }
            break;

        case 66846724: { // 查看地图
            // Stays empty if encoding throws, so the map intent then carries an empty query.
            String query = "";

            try {
                query = URLEncoder.encode(extra, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("geo:0,0?q=" + query));
            context.startActivity(mapIntent);
        }
            break;

        case 66846725: // 存原图
        {
            // 如果没有检查到SD卡则提示用户并且返回
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                ToastManager.getInstance().showToast(AppContext.context, R.string.string_7f090637);
                return;
            }

            String filename = ShareUtils.getFileNameFromUrl(extra);

            // Dynamic or webp names get a .jpg suffix, e.g. "pic.php" becomes "pic.php.jpg".
            if (filename.endsWith(".webp") || filename.endsWith(".jsp")
                    || filename.endsWith(".php") || filename.endsWith(".asp")) {
                filename += ".jpg";
            }

            // With the system WebView the image goes through the generic download controller, with
            // the current page URL passed as an argument; otherwise the web view extension fetches
            // the image data asynchronously.
            if (QwSdkManager.useSystemWebView()) {
                // 使用通用的下载文件接口下载图片
                DownloadController
                        .getInstance()
                        .startDownloadTask(
                                this.context,
                                filename,
                                filename,
                                null,
                                extra, // url
                                null,
                                null,
                                webView.getUrl(),
                                "",
                                "",
                                false,
                                "save_image_completed_extra",
                                0,
                                -1L,
                                AppSettings.getInstance().getWifiTag(),
                                null,
                                false,
                                0,
                                -1,
                                null);
            } else {

                // Wrapped in a one-element array for ImageSaveCallback.
                String[] filenames = new String[] { filename };

                BrowserTab tab = TabManager.getInstance().getCurrentTab();
                if (tab != null) {
                    WebViewExtension ext = tab.getWebView().getWebViewExtension();
                    if (ext != null) {
                        // The query starts before the image-data request, and the save callback is
                        // attached to the current tab; nothing happens if there is no tab or no
                        // extension.
                        ext.asyncQueryImagesBegin(120, 120,
                                1024 * 25, false);

                        ext.asyncGetImageDataForUrl(extra);

                        tab.addImageQueryListener(new ImageSaveCallback(this, filenames));
                    }
                }

            }
            break;
        }

        case 66846726: { // 看图模式
            final String urlstr = extra;
            StatisticsUtil.trackEvent("enter_picturemode_contextmenu");
            if (!TextUtils.isEmpty(urlstr)) {
                // Only a non-empty image URL is loaded, and it loads in the current tab.
                TabManager.getInstance().getCurrentTab().loadUrl(urlstr);
            }
            break;
        }

        case 66846728: { // 打开链接
            // For a non-anchor type, extra already holds the target; for an anchor, the href is
            // fetched from the view and opened in handleMessage.
            if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE
                    && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                TabManager.getInstance().openUrl(extra, true);
            } else {
                dispatchAction(webView, 66846728);
            }
        }
            break;

        case 66846729: {
            dispatchAction(webView, 66846729);
            break;
        }

        case 66846730: { // 复制链接或地址
            if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE
                    && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // Copies extra for non-anchor types, e.g. a geo address; anchors copy the resolved
                // href in handleMessage.
                DeviceUtils.copyToClipboard(context, extra);
            } else {
                dispatchAction(webView, 66846730);
            }
            break;
        }

        case 66846731: {
            dispatchAction(webView, 66846731);
            break;
        }

        case 66846732: {
            dispatchAction(webView, 66846732);
            break;
        }

        case 66846733: {
            if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE
                    && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // Same split as the open-link case, but this opens the URL through openUrlInTab.
                TabManager.getInstance().openUrlInTab(extra, true, true);
            } else {
                dispatchAction(webView, 66846733);
            }

        }
            break;

        case 66846735: { // 收藏
            // Bookmarks the current tab's title with the payload view's URL, then maps the return
            // code to a toast; 1 and 4 share one message, and any other code shows no toast.
            int ret = BookmarkUtils.addBookmarkRouted(context,
                    new RecordInfo(TabManager.getInstance().getCurrentTitle(), webView.getUrl()));
            int res = 0;
            switch (ret) {
            case 1:
            case 4:
                res = 2131296954;
                break;

            case 2:
                res = 2131296301;
                break;

            case 3:
                res = 2131296492;
                break;
            }
            if (res != 0) {
                ToastManager.getInstance().showToast(context, res);
            }
            break;
        }

        case 66846737: {

            dispatchAction(webView, 66846737);
            break;
        }

        case 66846738: { // 分享图片
            // Sharing needs both mounted storage and a network, and each failure returns with its
            // own message.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                ToastManager.getInstance().showToast(context, "没检测到sd卡，无法分享图片");
                return;
            }

            if(!NetworkUtils.isNetworkAvailable(context)){
                ToastManager.getInstance().showMessage(context, "当前网络不可用，无法下载原图进行分享");
                return;
            }

            String filename = ShareUtils.getFileNameFromUrl(extra);
            String shareTitle = context.getString(R.string.string_7f0906a5);

            // Example: "a.webp" becomes "a.webp.jpg", and "a.jpg.dpg" is cut back to "a.jpg".
            if (filename.endsWith(".webp")) {
                filename += ".jpg";
            }
            if(filename.endsWith(".jpg.dpg")){
                filename = filename.substring(0,filename.lastIndexOf(".dpg"));
            }
            if (QwSdkManager.useSystemWebView()) {
                // A file already downloaded from this URL is shared at once; otherwise old
                // download records for the URL are removed so a fresh download starts under the
                // share tag.
                String sharePath = DownloadDatabase.getDownloadedFilePath(this.context, extra);
                if (!TextUtils.isEmpty(sharePath)) {
                    StatisticsUtil.trackEvent(this.context,
                            "Picture_Share_OnClick");
                    ShareUtil.shareFile(this.context, shareTitle,
                            shareTitle, extra, sharePath, 1);
                } else {
                    // 删除该地址已有的下载记录
                    long[] oldids = DownloadDatabase.getDownloadIds(this.context, extra);
                    if (oldids != null && oldids.length > 0) {
                        DownloadDatabase.getInstance().removeDownloads(oldids);
                    }

                    // The referer is left out when the current page is a new-tab URL.
                    String referer = TabManager.getInstance().getCurrentUrl();
                    DownloadController
                            .getInstance()
                            .startDownloadTask(

                                    AppContext.context,

                                    filename,
                                    shareTitle, // title
                                    null,
                                    extra, // url
                                    null,
                                    "imageShare",
                                    UrlHelper.isNewTabUrl(referer) ? null
                                            : referer, // referer
                                    "GET",
                                    null,
                                    false,
                                    null,
                                    2,
                                    -1L,
                                    AppContext.getInstance().getWifiTag(),
                                    null,
                                    false,
                                    1,
                                    -1,
                                    null);

                }

            } else {
                // This path mirrors save-image: async image query with ImageShareCallback getting
                // the name, title and source URL.
                String[] shareImgUrl = new String[] { filename };
                BrowserTab tab = TabManager.getInstance().getCurrentTab();
                if (tab != null) {
                    WebViewExtension ext = tab.getWebView().getWebViewExtension();
                    if (ext != null) {
                        ext.asyncQueryImagesBegin(120, 120,
                                1024 * 25, false);

                        ext.asyncGetImageDataForUrl(extra);

                        tab.addImageQueryListener(new ImageShareCallback(this,
                                shareImgUrl, shareTitle, extra));
                    }
                }

            }
            break;
        }

        case 66846740: { // 二维码

            // The scan starts only when the receiver exists and its tag matches this menu's tag,
            // so a barcode result meant for another menu is ignored.
            if (barcodeReceiver != null) {
                if (barcodeReceiver.getTag().equals(tag)) {
                    StatisticsUtil.trackEvent("Picture_Qrcode_click");
                    PluginLauncher.startBarcodeScan(context,
                            barcodeReceiver.barcodeType,
                            barcodeReceiver.barcodeUrl);
                }

            }
            break;
        }

        default:
            break;
        }

    }

    /**
     * Builds a message with what 102, the action in arg1 and the view in a map as obj;
     * requestFocusNodeHref fills its data with url, title and src and sends it to messageHandler.
     */
    private void dispatchAction(CustomWebView webView, int action) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("webview", webView);
        Message msg = messageHandler.obtainMessage(
                102, action, 0, map);
        webView.requestFocusNodeHref(msg);

    }

    /**
     * Finishes the actions started by dispatchAction, and the href the view reports decides what
     * happens.
     */
    @Override
    public boolean handleMessage(Message message) {

        if (message.what != 102) {
            throw new RuntimeException(
                    "Should not post any other messages to this handler ");
        }

        String url = (String) message.getData().get("url");
        String title = (String) message.getData().get("title");
        String src = (String) message.getData().get("src");

        // Falls back to the image src when the href is empty or a void javascript link, e.g. an
        // image inside a void javascript link yields its src.
        if (TextUtils.isEmpty(url) || UrlHelper.isVoidJavascript(url)) {
            url = src;
        }

        // With neither href nor src, no action runs.
        if (!TextUtils.isEmpty(url)) {
            switch (message.arg1) {
            case 66846728:
                TabManager.getInstance().openUrl(url, true);
                break;

            // Ignores the URL and triggers a selection copy in the current tab's extension, if one
            // exists.
            case 66846729: {
                BrowserTab tab = TabManager.getInstance().getCurrentTab();
                if (tab != null) {
                    WebViewExtension ext = tab.getWebView().getWebViewExtension();
                    if (ext != null) {
                        ext.selectCopy();
                    }
                }
                break;
            }

            // All three copy-type ids copy the resolved URL to the clipboard.
            case 66846730:
            case 66846731:
            case 66846732:
                DeviceUtils.copyToClipboard(context, url);
                break;

            case 66846733:
                TabManager.getInstance().openUrlInTab(url, true, true);
                break;

            case 66846737:

                if (TextUtils.isEmpty(title)) {
                } else {
                    String sharTitle = "\"" + title + "\" ";
                }

                break;

            default:
                break;
            }
        }

        // Returning true marks the message handled, so Handler's own handleMessage is not called.
        return true;
    }

    /**
     * Must be set before a barcode broadcast arrives, because onReceive calls equals on this
     * value.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Receives QR recognition results for a menu. It holds the menu weakly, so a registered
     * receiver does not keep the menu alive. It keeps the latest tag, type and URL for the QR
     * click action to read.
     */
    public static class BarcodeCheckReceiver extends BroadcastReceiver {
        private WeakReference<BrowserMenu> menuRef;
        private String tag; // 二维码识别结果所属菜单的标识
        String barcodeType;
        String barcodeUrl;
    
        public void setMenu(BrowserMenu menu) {
            menuRef = new WeakReference<BrowserMenu>(menu);
        }
    
        @Override
        public void onReceive(Context c, Intent intent) {
            // The weak reference can be cleared between calls, so the local copy is checked again
            // below.
            if (menuRef == null || menuRef.get() == null) {
                return;
            }
            if (intent == null) {
                return;
            }
            BrowserMenu menu = menuRef.get();
            if (menu == null) {
                return;
            }
            // Stored even when the tag does not match, and the QR action later compares this value
            // again.
            tag = intent.getStringExtra("tag");
            barcodeUrl = intent
                    .getStringExtra("barcode_url");
            barcodeType = intent
                    .getStringExtra("barcode_type");
            // Only a matching tag adds the QR item to the open popup.
            if (menu.tag.equals(tag)) {
                menu.showQrcodeItem();
            }
        
        }
    
        public String getTag() {
            return tag;
        }
    }
}
