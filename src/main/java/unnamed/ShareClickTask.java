/*
 * Carries out one share after a button in ShareDialog is tapped. doInBackground renders and saves
 * the screenshot so that shareData points at the PNG. onPostExecute then marks the data as a
 * screenshot share and picks the channel from the clicked view id. For news pages it rewrites the
 * share URL with a per-channel tag, then calls that channel's helper and records a statistics
 * event.
 */
package unnamed;

import java.util.HashMap;

class ShareClickTask extends BackgroundTask2<Void, Void, Void> {
    final ShareDialog dialog;
    /**
     * View id of the clicked button, compared with the share_* ids to choose the channel.
     */
    final int shareId;

    ShareClickTask(ShareDialog dialog, Void[] params, int shareId) {
        super(params);
        this.dialog = dialog;
        this.shareId = shareId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Must finish before onPostExecute so the helpers see the saved image path; if capture or
        // save fails, shareData keeps its earlier path.
        this.dialog.saveScreenshotForShare();
        return null;
    }

    @Override
    protected void onPostExecute(Void o) {
        // Type 16 maps to channel code 3 in ShareData.getChannelCode.
        this.dialog.shareData.shareType = 16;
        // Reference comparison; defaultPrefix is null, so this holds only when the dialog was
        // opened with a null prefix.
        if (SharePrefixes.defaultPrefix == this.dialog.sourcePrefix) {
            ShareUtil.setScreenShotPending(true);
        }
        // Collects the channel label under "from" for the event sent at the end; an id that
        // matches no branch shares nothing and sends the event with an empty map.
        HashMap statEntries = new HashMap<String, String>();
        if (this.shareId == R.id.share_pengyouquan) {
            // Only news URLs get the tag; the new shareUrl is built from originalUrl, replacing
            // any earlier shareUrl rather than adding to it.
            if (BrowserHelper.isNewsSoUrl(this.dialog.shareData.originalUrl)) {
                this.dialog.shareData.shareUrl = BrowserHelper.appendShareParam(this.dialog.shareData.originalUrl,"weixintimeline");
            }
            WeChatShare.shareToMoments(this.dialog.context, this.dialog.shareData);
            statEntries.put("from", "Moments");
        } else if (this.shareId == R.id.share_weixin) {
            if (BrowserHelper.isNewsSoUrl(this.dialog.shareData.originalUrl)) {
                this.dialog.shareData.shareUrl = BrowserHelper.appendShareParam(this.dialog.shareData.originalUrl,"weixinfriends");
            }
            WeChatShare.shareToFriends(this.dialog.context, this.dialog.shareData);
            statEntries.put("from", "WeChat");
        } else if (this.shareId == R.id.share_sina_weibo) {
            if (BrowserHelper.isNewsSoUrl(this.dialog.shareData.originalUrl)) {
                this.dialog.shareData.shareUrl = BrowserHelper.appendShareParam(this.dialog.shareData.originalUrl,"wei_bo");
            }
            WeiboShareHelper.shareToWeibo(this.dialog.context, this.dialog.shareData);
            statEntries.put("from", "weibo");
        } else if (this.shareId == R.id.share_qq_zone) {
            if (BrowserHelper.isNewsSoUrl(this.dialog.shareData.originalUrl)) {
                this.dialog.shareData.shareUrl = BrowserHelper.appendShareParam(this.dialog.shareData.originalUrl,"qzone");
            }
            QqShareHelper.shareToQzoneFromData(this.dialog.context, this.dialog.shareData);
            statEntries.put("from", "QZone");
        } else if (this.shareId == R.id.share_qq_friends) {
            if (BrowserHelper.isNewsSoUrl(this.dialog.shareData.originalUrl)) {
                this.dialog.shareData.shareUrl = BrowserHelper.appendShareParam(this.dialog.shareData.originalUrl,"qq");
            }
            QqShareHelper.shareToQqFromData(this.dialog.context, this.dialog.shareData);
            statEntries.put("from", "QQ");
        } else if (this.shareId == R.id.share_lianxin) {
            // The last two channels skip the URL rewrite and each fire an extra click event of
            // their own.
            LxShareHelper.shareToPalmChat(this.dialog.context, this.dialog.shareData);
            statEntries.put("from", "LianXin");
            StatisticsUtil.trackEvent(this.dialog.context, " Lx_Share_Icon_OnClick");
        } else if (this.shareId == R.id.share_wifi) {
            LxShareHelper.shareToWifiLocating(this.dialog.context, this.dialog.shareData);
            statEntries.put("from", "Wifikey");
            StatisticsUtil.trackEvent(this.dialog.context, " Wifikey_Share_Icon_OnClick");
        }
        // Example: with sourcePrefix "News_" the event is "News_ScreenShot_share"; with the null
        // default it is plain "ScreenShot_share".
        if (SharePrefixes.defaultPrefix != this.dialog.sourcePrefix) {
            StatisticsUtil.trackEvent(this.dialog.context, this.dialog.sourcePrefix + "ScreenShot_share", statEntries);
        } else {
            StatisticsUtil.trackEvent(this.dialog.context, "ScreenShot_share", statEntries);
        }
    }
}
