/*
 * Dispatches a share once a short-URL lookup finishes. The callback picks the link to share and,
 * in debug mode, logs the share data. It then chooses a channel from the host task's shareApp code
 * and a message layout from the content kind, as reported by ShareHelper predicates. Channels 0–4
 * and 6–8 go through the object returned by SdkParams.getAdConfig(), and channels 5 and 10 go
 * through ShareHelper's message and SMS helpers. All inputs are read from the ShareToAppTask at
 * callback time. Each branch makes one share call and returns, and any Throwable is caught and
 * logged, so a failure shares nothing and reaches no caller.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Listener that holds no share data of its own. It reads shareData, shareApp and context from the
 * task when the callback fires, so whatever the task holds at that moment is what gets shared.
 */
class ShareDispatcher implements UpdateInfoListener {
    /**
     * The task every branch reads from. It is final, so it is fixed at construction and never
     * replaced.
     */
    final ShareToAppTask host;

    /**
     * Stores the task without checking it. A null task only shows up later, as an exception that
     * the catch block inside onInfoLoaded swallows.
     */
    ShareDispatcher(ShareToAppTask task) {
        this.host = task;
    }

    /**
     * Runs when the short-URL request completes. A null appResult makes the task's own URL the
     * share link. The method ends after at most one share call, or none for an unhandled channel
     * code or a caught failure.
     */
    @Override
    public void onInfoLoaded(BaseRequest3 request, UpdateInfo appResult) {
        // The whole dispatch sits in one try block. Any failure in the predicates, the resource
        // lookups or a share call therefore ends in a logged stack instead of propagating to
        // whatever delivers this callback.
        try {
            // without a short url the original url is shared
            String shortUrl = appResult != null ? appResult.url : this.host.shareData.url;
            // Debug-only dump that calls the same predicates the dispatch uses. It shows which
            // kind flags hold before the fixed branch order below picks one of them.
            if (ShareHelper.DEBUG_MODE) {
                SdkLogger.debug(ShareHelper.TAG, "************************* share content ****************************");
                SdkLogger.debug(ShareHelper.TAG, "share to                : " + this.host.shareApp);
                SdkLogger.debug(ShareHelper.TAG, "news type : video       : " + ShareHelper.isVideoShare(this.host.shareData));
                SdkLogger.debug(ShareHelper.TAG, "news type : duanzi      : " + ShareHelper.isJoke(this.host.shareData));
                SdkLogger.debug(ShareHelper.TAG, "news type : meinv       : " + ShareHelper.isBeauty(this.host.shareData));
                SdkLogger.debug(ShareHelper.TAG, "news type : qutu        : " + ShareHelper.isFunPic(this.host.shareData));
                SdkLogger.debug(ShareHelper.TAG, "news type : zhuanmaye   : " + ShareHelper.hasType(this.host.shareData));
                SdkLogger.debug(ShareHelper.TAG, "news type : zhuanti     : " + ShareHelper.isTopic(this.host.shareData));
                SdkLogger.debug(ShareHelper.TAG, "news type : zhongmeihao : " + ShareHelper.isMediaHome(this.host.shareData));
                SdkLogger.debug(ShareHelper.TAG, "news type : feizhuanmaye: " + (!ShareHelper.isJoke(this.host.shareData) && !ShareHelper.isBeauty(this.host.shareData) && !ShareHelper.isFunPic(this.host.shareData) && !ShareHelper.hasType(this.host.shareData)));
                SdkLogger.debug(ShareHelper.TAG, "short url               : " + shortUrl);
                // The share data is serialised only when debug mode is on, so the cost of toJson
                // is paid only in debug builds.
                SdkLogger.debug(ShareHelper.TAG, "share data              : " + this.host.shareData.toJson());
                SdkLogger.debug(ShareHelper.TAG, "************************* share content ****************************");
            }
            // Extras travel with every ad-config call and always start with the share type. In
            // channels 1, 7 and 8, the joke, picture and hasType branches also add the original
            // URL before calling.
            Bundle extraData = new Bundle();
            extraData.putInt("KEY_SHARE_SHARE_TYPE", this.host.shareData.shareType);
            // Computed once and used by every image-carrying branch. When true, imageUrl is the
            // image. Otherwise each branch picks its own fallback, such as an empty string for
            // screenshots, the default share image, or the thumbnail.
            boolean hasImage = ShareHelper.hasImageShare(this.host.shareData);
            // One of two fixed display names, chosen by SdkParams.isLlqMode(). It fills the title
            // slot when the content offers no title of its own, as for screenshots and for picture
            // shares with an empty title.
            String appName = SdkParams.isLlqMode() ? "示例导航" : "样例新闻";
            // shareApp selects the channel: codes 0 to 8 and 10 are handled, and any other code
            // falls to default and shares nothing. Within each case the predicates are tested in a
            // fixed order and the first that holds wins. Reordering the tests therefore changes
            // the output whenever content satisfies more than one of them.
            switch (this.host.shareApp) {
                // Channel 0 sends a link with a single text line. That line is the content for
                // screenshots and jokes, a title or fixed sentence for the picture kinds, and
                // "title：content" for topics and media homes.
                case 0:
                    // Screenshots are tested first in every channel. Their image fallback is an
                    // empty string rather than a bundled default picture.
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : "", this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // Jokes share their content body rather than a title, and fall back to the
                        // bundled default share image.
                        SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        // TextUtils.isEmpty treats null and "" alike. An untitled fun-picture
                        // share therefore gets a fixed promotional sentence and never sends blank
                        // text.
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        } else {
                            // With a title, the title is the whole text line and the thumbnail is
                            // the image fallback.
                            SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, extraData);
                            return;
                        }
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        // Same untitled rule as for fun pictures, with this kind's own fixed
                        // sentence.
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, extraData);
                            return;
                        }
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        // Example: title "Cup" and content "Final" give "Cup：Final". With empty
                        // content only "Cup" is sent, so no trailing full-width colon appears.
                        SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content), extraData);
                        return;
                    } else if (ShareHelper.isMediaHome((this.host.shareData))) {
                        // Same text layout as topics, but the image fallback is the thumbnail
                        // rather than the default image. Topic is tested before media home in this
                        // channel.
                        SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content), extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // Content flagged by hasType sends only its raw title, with the thumbnail
                        // as fallback.
                        SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, extraData);
                        return;
                    } else {
                        // Anything not matched above uses ShareHelper.getShareTitle instead of the
                        // raw title, with the default share image as fallback.
                        SdkParams.getAdConfig().shareLinkWithText(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), ShareHelper.getShareTitle(this.host.shareData), extraData);
                        return;
                    }
                // Channel 1 shares a web page with separate title and description slots. Unlike
                // channel 0, title and content are passed apart rather than joined with a colon.
                case 1:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // For screenshots the display name fills the title slot and the content
                        // fills the description slot.
                        SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : "", appName, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // The unshortened URL goes into the extras, while the short URL stays the
                        // link argument. The ad-config call therefore receives both.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), "示例导航", this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        // Added before the title check, so both of the following branches carry
                        // the original URL.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        } else {
                            // When a title exists it fills the title slot, but the description
                            // slot still holds the fixed sentence. For picture kinds the
                            // description is therefore never the content field.
                            SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        // Same placement as for fun pictures: the extra is added once, ahead of
                        // the title split.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        // Media home is tested before topic here, which is the reverse of channel
                        // 0. Media-home shares carry no original-URL extra.
                        SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        // Topics pass title and content separately and fall back to the default
                        // share image.
                        SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isVideoShare(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // hasType content also carries the original URL in the extras in this
                        // channel.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else {
                        // A null or empty content becomes "", so the description slot is never
                        // null.
                        String shareContent = TextUtils.isEmpty(this.host.shareData.content) ? "" : this.host.shareData.content;
                        // A URL that FileNameUtils.isLiveUrl accepts replaces the description with
                        // a fixed live-stream invitation, whatever the content was.
                        if (FileNameUtils.isLiveUrl(this.host.shareData.url)) {
                            shareContent = "忍不住分享这个直播给你，快来一起玩耍~";
                        }
                        // The default share image is the fallback here, and the title is the raw
                        // title field, not getShareTitle.
                        SdkParams.getAdConfig().shareWebPage(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, shareContent, extraData);
                        return;
                    }
                // Channel 2 follows channel 1's branch order and fallbacks through
                // shareWebPageToFeed. It adds no original-URL extra in any branch.
                case 2:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // Screenshots again get the display name as title and an empty image
                        // fallback.
                        SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : "", appName, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // In this channel jokes take the mode-dependent display name as their
                        // title.
                        SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), appName, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            // Untitled fun pictures use the display name as title and the fixed
                            // sentence as description.
                            SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        // Media home precedes topic here as well, and both send title and content
                        // in separate slots.
                        SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isVideoShare(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else {
                        // Same null-to-empty handling and live-stream override as in channel 1.
                        String shareContent2 = TextUtils.isEmpty(this.host.shareData.content) ? "" : this.host.shareData.content;
                        if (FileNameUtils.isLiveUrl(this.host.shareData.url)) {
                            shareContent2 = "忍不住分享这个直播给你，快来一起玩耍~";
                        }
                        // The fallback image and raw title match the other web-page channels.
                        SdkParams.getAdConfig().shareWebPageToFeed(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, shareContent2, extraData);
                        return;
                    }
                // Channel 3 uses the web-page layout through shareWebPageToGroup. The
                // share_text_suffix string resource is appended to every real title, but the
                // display name gets no suffix when it stands in for a title.
                case 3:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // Screenshot titles are the bare display name, with no suffix.
                        SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : "", appName, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), appName, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        } else {
                            // Example: title "T" and a suffix resource reading "S" give the title
                            // "TS". The suffix is fetched from the context's resources on each
                            // call.
                            SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), "送你美女福利，火速来围观吧！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        // In this channel the suffix is appended to the title only. The content
                        // stays a separate, unsuffixed description.
                        SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isVideoShare(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), this.host.shareData.content, extraData);
                        return;
                    } else {
                        // Same normalisation and live-stream override as in channels 1 and 2.
                        String shareContent3 = TextUtils.isEmpty(this.host.shareData.content) ? "" : this.host.shareData.content;
                        if (FileNameUtils.isLiveUrl(this.host.shareData.url)) {
                            shareContent3 = "忍不住分享这个直播给你，快来一起玩耍~";
                        }
                        // The suffix is applied here too, so every channel-3 title built from the
                        // content's own title ends with the same resource text.
                        SdkParams.getAdConfig().shareWebPageToGroup(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), shareContent3, extraData);
                        return;
                    }
                // Channel 4 sends an image with one text block and no separate link slot, so most
                // branches embed the link in the text. Example: text "T", suffix "S" and short URL
                // "U" give "TSU".
                case 4:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // Screenshots send only their content, with no suffix and no short URL.
                        SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : "", this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // The joke body is followed by the suffix and the short URL.
                        SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.content + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            // An untitled fun picture uses the fixed sentence, followed by the
                            // suffix and the link.
                            SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, "我正在看槽点趣图，分享给你，精彩不容错过！" + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                            return;
                        }
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, "送你美女福利，火速来围观吧！" + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                            return;
                        }
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        // Example: title "A", content "B", suffix "S" and URL "U" give "A：BSU".
                        // With empty content the result is "ASU".
                        SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                        return;
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        // Topic text is built like media-home text but falls back to the default
                        // image.
                        SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                        return;
                    } else if (ShareHelper.isVideoShare(this.host.shareData)) {
                        // Video text comes from ShareHelper.getShareContent instead of the title.
                        SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, ShareHelper.getShareContent(this.host.shareData) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // hasType content sends its raw title, then the suffix and the link.
                        SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                        return;
                    } else {
                        // Unmatched content uses getShareTitle, then the suffix and the link.
                        SdkParams.getAdConfig().shareImageWithText(this.host.context, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), ShareHelper.getShareTitle(this.host.shareData) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, extraData);
                        return;
                    }
                // Channel 5 passes a text message and the whole share data to
                // ShareHelper.shareToMessageApp. No image or extras argument is passed, so
                // hasImage and extraData play no part here. Topic is tested before media home, and
                // there is no video test.
                case 5:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // A screenshot sends its content text alone, without the short URL.
                        ShareHelper.shareToMessageApp(this.host.context, this.host.shareData.content, this.host.shareData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // The joke body is followed by the suffix and the short URL, as in channel
                        // 4.
                        ShareHelper.shareToMessageApp(this.host.context, this.host.shareData.content + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        // Fun pictures always send the fixed sentence here, with no title check.
                        ShareHelper.shareToMessageApp(this.host.context, "我正在看槽点趣图，分享给你，精彩不容错过！" + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            ShareHelper.shareToMessageApp(this.host.context, "送你美女福利，火速来围观吧！" + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                            return;
                        } else {
                            // With a title, the short URL follows the title directly, with no
                            // suffix between them.
                            ShareHelper.shareToMessageApp(this.host.context, this.host.shareData.title + shortUrl, this.host.shareData);
                            return;
                        }
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        // Example: title "A" and empty content give "A", then the suffix, then the
                        // link.
                        ShareHelper.shareToMessageApp(this.host.context, this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        ShareHelper.shareToMessageApp(this.host.context, this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // hasType content sends its title, then the suffix and the link.
                        ShareHelper.shareToMessageApp(this.host.context, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else {
                        // The final fallback builds its text from getShareTitle, as in channels 0
                        // and 4.
                        ShareHelper.shareToMessageApp(this.host.context, ShareHelper.getShareTitle(this.host.shareData) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    }
                // Channel 6 shares an image to the feed. The text ends with the suffix but never
                // includes the short URL, so the link does not appear in this channel's text.
                case 6:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // A screenshot sends its content alone, with an empty image fallback.
                        SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : "", this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // Joke text is the content followed by the suffix.
                        SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.content + this.host.context.getResources().getString(StringResources.share_text_suffix), extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        // Fun pictures use the fixed sentence with the suffix, whatever the title.
                        SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, "我正在看槽点趣图，分享给你，精彩不容错过！" + this.host.context.getResources().getString(StringResources.share_text_suffix), extraData);
                        return;
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, "送你美女福利，火速来围观吧！" + this.host.context.getResources().getString(StringResources.share_text_suffix), extraData);
                            return;
                        } else {
                            // A titled beauty share sends the bare title, with no suffix appended.
                            SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, extraData);
                            return;
                        }
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        // The topic text is "title：content" plus the suffix, with the colon
                        // omitted when content is empty.
                        SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix), extraData);
                        return;
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix), extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // hasType content sends its title with the suffix and a thumbnail
                        // fallback.
                        SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix), extraData);
                        return;
                    } else {
                        SdkParams.getAdConfig().shareImageToFeed(this.host.context, hasImage ? this.host.shareData.imageUrl : shortUrl, ShareHelper.getShareTitle(this.host.shareData) + this.host.context.getResources().getString(StringResources.share_text_suffix), extraData);
                        return;
                    }
                // Channel 7 repeats channel 1's logic through shareWebPageToFriend. This includes
                // the original-URL extras for jokes, fun pictures, beauty and hasType, and the
                // media-home-before-topic order.
                case 7:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // Screenshots use the display name as title and an empty image fallback.
                        SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : "", appName, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        // The extras carry the original URL and the link argument carries the
                        // short URL.
                        SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), "示例导航", this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        // Added ahead of the title split, so both branches below include it.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        // Media home sends title and content separately, with a thumbnail fallback
                        // and no extra.
                        SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isVideoShare(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // As in channel 1, hasType content carries the original URL.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else {
                        // Null content becomes "", and a live-stream URL replaces it with the
                        // fixed invitation.
                        String shareContent4 = TextUtils.isEmpty(this.host.shareData.content) ? "" : this.host.shareData.content;
                        if (FileNameUtils.isLiveUrl(this.host.shareData.url)) {
                            shareContent4 = "忍不住分享这个直播给你，快来一起玩耍~";
                        }
                        SdkParams.getAdConfig().shareWebPageToFriend(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, shareContent4, extraData);
                        return;
                    }
                // Channel 8 is the same logic again through shareWebPageToSpace, including the
                // extras and the branch order.
                case 8:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : "", appName, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // The original URL goes into the extras before the web-page call, as in
                        // channels 1 and 7.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), "示例导航", this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        // Added before the title check, so titled and untitled fun pictures both
                        // carry it.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "我正在看槽点趣图，分享给你，精彩不容错过！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, appName, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        } else {
                            SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, "送你美女福利，火速来围观吧！", extraData);
                            return;
                        }
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.isVideoShare(this.host.shareData)) {
                        SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // hasType content keeps the original URL in the extras here too.
                        extraData.putString("KEY_ORIGINAL_URL", this.host.shareData.url);
                        SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : this.host.shareData.thumbnailUrl, this.host.shareData.title, this.host.shareData.content, extraData);
                        return;
                    } else {
                        // Same content normalisation and live-stream override as the other
                        // web-page channels.
                        String shareContent5 = TextUtils.isEmpty(this.host.shareData.content) ? "" : this.host.shareData.content;
                        if (FileNameUtils.isLiveUrl(this.host.shareData.url)) {
                            shareContent5 = "忍不住分享这个直播给你，快来一起玩耍~";
                        }
                        SdkParams.getAdConfig().shareWebPageToSpace(this.host.context, shortUrl, hasImage ? this.host.shareData.imageUrl : BrightnessUtils.getDefaultShareImage(), this.host.shareData.title, shareContent5, extraData);
                        return;
                    }
                // Unhandled codes, 9 among them, return without sharing. Placing default before
                // case 10 does not matter, since Java matches case labels regardless of their
                // order in the switch.
                default:
                    return;
                // Channel 10 builds the same texts as channel 5, branch for branch, but sends them
                // through ShareHelper.shareViaSmsIntent.
                case 10:
                    if (ShareHelper.isScreenshotShare(this.host.shareData)) {
                        // A screenshot sends its content alone, without the short URL.
                        ShareHelper.shareViaSmsIntent(this.host.context, this.host.shareData.content, this.host.shareData);
                        return;
                    } else if (ShareHelper.isJoke(this.host.shareData)) {
                        // The joke body is followed by the suffix and the short URL.
                        ShareHelper.shareViaSmsIntent(this.host.context, this.host.shareData.content + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.isFunPic(this.host.shareData)) {
                        ShareHelper.shareViaSmsIntent(this.host.context, "我正在看槽点趣图，分享给你，精彩不容错过！" + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.isBeauty(this.host.shareData)) {
                        if (TextUtils.isEmpty(this.host.shareData.title)) {
                            // An untitled beauty share uses the fixed sentence, the suffix and the
                            // link.
                            ShareHelper.shareViaSmsIntent(this.host.context, "送你美女福利，火速来围观吧！" + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                            return;
                        } else {
                            // With a title, the link follows the title directly, matching channel
                            // 5.
                            ShareHelper.shareViaSmsIntent(this.host.context, this.host.shareData.title + shortUrl, this.host.shareData);
                            return;
                        }
                    } else if (ShareHelper.isTopic(this.host.shareData)) {
                        // Topic text is "title：content" with the colon dropped for empty content,
                        // then the suffix and the link.
                        ShareHelper.shareViaSmsIntent(this.host.context, this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.isMediaHome(this.host.shareData)) {
                        ShareHelper.shareViaSmsIntent(this.host.context, this.host.shareData.title + (TextUtils.isEmpty(this.host.shareData.content) ? "" : "：" + this.host.shareData.content) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else if (ShareHelper.hasType(this.host.shareData)) {
                        // hasType content sends its title, then the suffix and the link.
                        ShareHelper.shareViaSmsIntent(this.host.context, this.host.shareData.title + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    } else {
                        // Unmatched content falls back to getShareTitle, then the suffix and the
                        // link.
                        ShareHelper.shareViaSmsIntent(this.host.context, ShareHelper.getShareTitle(this.host.shareData) + this.host.context.getResources().getString(StringResources.share_text_suffix) + shortUrl, this.host.shareData);
                        return;
                    }
            }
        } catch (Throwable e) {
            // Any failure lands here: the stack is logged under the share tag, nothing is shared,
            // and the callback returns normally.
            SdkLogger.printStack(ShareHelper.TAG);
        }
    }
}
