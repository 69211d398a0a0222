/*
 * Builds and shows the long-press context menu for a NewsWebView and carries out the chosen
 * action. showHitResultMenu replaces any visible menu with a new ContextMenuPopup and stores the
 * web view and hit test result as its payload. It adds image items for image hits plus a save-page
 * item, then shows the menu at the touch point. onMenuItemClick unpacks that payload and opens the
 * image viewer, downloads or shares the image, or saves the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.qihoo.webkit.WebView;
import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WebContextMenu implements MenuItemClickListener{
    private Context context;
    private ContextMenuPopup menu;
    private NewsWebView webView;
    private WebInfoData webInfoData;
    private DownloadShareHandler callback = null;
    /**
     * Static and weak, so it refers to the most recently built popup across all instances without
     * keeping it alive.
     */
    private static WeakReference<ContextMenuPopup> currentMenu;

    public WebContextMenu(NewsWebView webView, DownloadShareHandler downloadShareHandler) {
        context = webView.getContext();
        this.webView = webView;
        webInfoData = webView.getWebInfoData();
        callback = downloadShareHandler;
    }

    public void showContextMenu(int x, int y) {
        WebView.HitTestResult result = webView.getHitTestResult();
        showHitResultMenu(x, y, result);
    }

    public void showHitResultMenu(int x, int y, WebView.HitTestResult hitTestResult) {
        // A null result falls back to the web view's current hit test.
        if(hitTestResult == null){
            hitTestResult = webView.getHitTestResult();
        }
        int type = hitTestResult.getType();
        String extra = hitTestResult.getExtra();

        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        // A new popup is built each time, so items never carry over from an earlier menu.
        menu = new ContextMenuPopup(context, webInfoData);
        currentMenu = new WeakReference<>(this.menu);
        menu.setItemClickListener(this);
        // Payload layout: index 0 is the web view and index 1 the hit test result; onMenuItemClick
        // reads them back in that order.
        menu.setPayload(new Object[]{webView, hitTestResult});

        // 5、8：长按的是图片
        if (type == 5 || type == 8) {
            // When shouldHideExtraItems is true, an image hit gets only download and share, and
            // the save-page item is left out, so a non-image hit shows an empty menu.
            if (!BrightnessUtils.shouldHideExtraItems()) {
                menu.addItem(StringResources.newssdk_contextmenu_view_image, 66846726);
            }
            menu.addItem(StringResources.newssdk_contextmenu_download_image, 66846725);
            menu.addItem(StringResources.newssdk_contextmenu_share_image, 66846738);
        }

        /** 保存网页 **/
        if (!BrightnessUtils.shouldHideExtraItems()) {
            menu.addItem(StringResources.newssdk_contextmenu_save_page, 66846740);
        }


        menu.showAt(x, y);
    }

    @Override
    public void onMenuItemClick(int actionId, Object payload) {
        Object[] arr = (Object[]) payload;
        NewsWebView target = (NewsWebView)arr[0];
        WebView.HitTestResult hitTestResult = (WebView.HitTestResult)arr[1];
        if (hitTestResult == null){
            hitTestResult = target.getHitTestResult();
        }
        int type = hitTestResult.getType();
        String extra = hitTestResult.getExtra();
        switch (actionId) {

            case 66846726://查看图片
                String url = extra;
                // The viewer opens only with a non-null URL and URL manager. A URL found in a
                // non-empty manager list opens the whole list at its index; otherwise only this
                // URL opens.
                if(extra != null && target != null && target.mKantuUrlManager != null) {
                    boolean inList = target.mKantuUrlManager.containsUrl(url);
                    if (inList) {
                        ArrayList<String> urlList = target.mKantuUrlManager.getUrlList();
                        if (urlList != null && urlList.size() > 0) {
                            ArrayList<String> urlListTmp = target.mKantuUrlManager.getUrlList();
                            int position = target.mKantuUrlManager.indexOfUrl(url);
                            ImageNavigation.openImageListInKantuMode(context, urlListTmp, position);
                        } else {
                            ImageNavigation.openUrlInKantuMode(context, target, extra);
                        }
                    } else {
                        ImageNavigation.openUrlInKantuMode(context, target, extra);
                    }
                }
                break;

            case 66846725://下载图片
                if(extra != null) {
                    String appName = FileNameUtils.getFileName(extra);
                    // Names ending in one of these suffixes get ".jpg" appended; e.g. "pic.webp"
                    // becomes "pic.webp.jpg".
                    if(appName.endsWith(".webp") || appName.endsWith(".jsp") || appName.endsWith(".php") || appName.endsWith(".asp")){
                        appName += ".jpg";
                    }

                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(context, StringResources.newssdk_sdcard_error, Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (SdkParams.getCallback() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_DOWNLOAD_APPNAME", appName);
                        bundle.putString("KEY_DOWNLOAD_FILEURL", extra);
                        // The id is hashed from the URL plus a suffix that differs between save
                        // and share; it is registered with the handler before the download starts.
                        String downloadId = Md5Utils2.md5(extra + "download");
                        callback.addPendingSave(downloadId);
                        SdkParams.getCallback().startDownload(SdkParams.getContext(), downloadId, bundle);
                    }
                }
                break;

            case 66846738://分享图片
                // Sharing also needs network access; each failed check shows a toast and stops.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(context, "没检测到sd卡，无法分享图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!NetworkUtils3.isNetworkAvailable(context)) {
                    Toast.makeText(context, "当前网络不可用，无法下载原图进行分享", Toast.LENGTH_SHORT).show();
                    break;
                }
                // No ".jpg" suffix is added here; the page title and a share MIME type go into the
                // bundle instead.
                String appName = FileNameUtils.getFileName(extra);
                String title = webView.getTitle();
                if (SdkParams.getCallback() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_DOWNLOAD_APPNAME", appName);
                    bundle.putString("KEY_DOWNLOAD_TITLE", title);
                    bundle.putString("KEY_DOWNLOAD_FILEURL", extra);
                    bundle.putString("KEY_DOWNLOAD_MIME_TYPE", "imageShare");
                    String downloadId = Md5Utils2.md5(extra + "imageShare");
                    // Unlike the save case, the bundle is registered together with the id.
                    callback.addPendingShare(downloadId, bundle);
                    SdkParams.getCallback().startDownload(SdkParams.getContext(), downloadId, bundle);
                }
                break;

            case 66846740://保存网页
                // Casts the context to Activity; nothing happens without a login provider.
                if (SdkParams.getLoginProvider() != null) {
                    SdkParams.getLoginProvider().savePage((Activity) context, webView);
                }
                break;
        }
    }
}
