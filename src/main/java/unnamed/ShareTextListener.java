/*
 * Handles the share button of the bottom text-share bar. It hides the bar, clears the web view
 * selection, and builds share data from the page's news data, falling back to the web view's URL
 * and title. Scene fields come from the helper's webInfoData, and the source comes from its
 * template. The popup reports exposure immediately and is shown 100 ms later. shareText holds the
 * last selected text that the helper set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.ui.common.NewsWebView;

class ShareTextListener implements ShareActionListener {

    ShareTextListener(TextSelectionShareHelper chazidianShare) {
        shareChazidian = chazidianShare;
    }

    public void setShareText(String content) {
        shareText = content;
    }

    @Override
    public void onShareClick() {
        // Passing null makes the helper post its hide task, so the bar is removed before the popup
        // opens.
        shareChazidian.handleSelection(null);
        shareChazidian.webView.getWebViewExtension().unSelect();
        NewsWebView target = shareChazidian.webView;
        ShareData2 sourceData = target.getNewsData();
        ShareData2 shareData = new ShareData2();
        // Each URL falls back on its own: missing news data or a null field takes the web view's
        // current URL.
        if (sourceData != null && sourceData.url != null) {
            shareData.url = sourceData.url;
        } else {
            shareData.url = target.getUrl();
        }
        if (sourceData != null && sourceData.shareUrl != null) {
            shareData.shareUrl = sourceData.shareUrl;
        } else {
            shareData.shareUrl = target.getUrl();
        }
        shareData.shareType = 16;
        shareData.scene = "detail_xuanzhongfenxiang";
        shareData.content = this.shareText;
        // When the new data has no title, the web view's page title is used; a title containing
        // the fixed phrase has that phrase replaced.
        if (TextUtils.isEmpty(shareData.title)) {
            shareData.title = target.getTitle();
        }
        if (!TextUtils.isEmpty(shareData.title) && shareData.title.contains("今日爆点")) {
            shareData.title = shareData.title.replace("今日爆点", "快资讯");
        }

        ShareInfo shareInfo = new ShareInfo();
        // The scene fields stay unset when the helper has no webInfoData.
        if (shareChazidian.webInfoData != null) {
            shareInfo.scene = shareChazidian.webInfoData.sceneData.scene;
            shareInfo.subscene = shareChazidian.webInfoData.sceneData.subscene;
            shareInfo.referScene = shareChazidian.webInfoData.sceneData.referScene;
            shareInfo.referSubscene = shareChazidian.webInfoData.sceneData.referSubscene;
            shareInfo.rootScene = shareChazidian.webInfoData.sceneData.rootScene;
            shareInfo.rootSubscene = shareChazidian.webInfoData.sceneData.rootSubscene;
            shareInfo.channel = shareChazidian.webInfoData.sceneData.channel;
        }
        if (shareChazidian.webInfoData != null && shareChazidian.webInfoData.template != null && shareChazidian.webInfoData.template instanceof TemplateNews) {
            shareInfo.source = ((TemplateNews) shareChazidian.webInfoData.template).source;
        }
        shareInfo.url = shareData.url;
        shareData.shareSource = shareInfo;

        String feedSource = null;
        // The feed source comes from the helper's own template, not from webInfoData's template.
        if (shareChazidian.template != null && shareChazidian.template instanceof TemplateNews) {
            feedSource = ((TemplateNews) shareChazidian.template).f;
        }

        TextSharePopup shareTask = new TextSharePopup(shareChazidian.activity, shareData, feedSource);
        shareTask.reportExposure();
        new Handler(Looper.getMainLooper()).postDelayed(new ShareTaskRunnable(this, shareTask), 100);
    }

    final TextSelectionShareHelper shareChazidian;
    String shareText;
}
