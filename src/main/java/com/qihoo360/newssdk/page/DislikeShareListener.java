/*
 * Handles the "dislike" choice from the share panel: it shows a toast, then reports the dislike
 * for the page's current item. It first tries to pull a video id out of the item's video URL for a
 * dedicated report. The generic action and stats reports are sent whether or not an id was found.
 */
package com.qihoo360.newssdk.page;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ReportManager2;
import unnamed.NewsStats;
import unnamed.ShareClickListener2;
import unnamed.ShareChannel;
import unnamed.Logger2;

class DislikeShareListener implements ShareClickListener2 {
    final NewsVideoPage page;

    DislikeShareListener(NewsVideoPage page) {
        this.page = page;
    }

    @Override
    public void onShareBtnClick(ShareChannel shareChannel) {
        if (shareChannel == ShareChannel.DISLIKE) {
            Toast.makeText(page, "已减少此类推荐", Toast.LENGTH_SHORT).show();
            // With an empty URL, only the toast appears and no report is sent.
            if (!TextUtils.isEmpty(page.mTemplateData.videoUrl)) {
                // The lazy group stops at the first '?' or '/' after "detail/". For example,
                // ".../detail/abc123?x=1" gives "abc123". A URL with nothing after the id gives no
                // match, so videoId stays null.
                Pattern p = Pattern.compile("detail\\/(.+?)(\\?|\\/)");
                Matcher m = p.matcher(page.mTemplateData.videoUrl);
                String videoId = null;
                if (m.find()) {
                    videoId = m.group(1);
                }

                if (!TextUtils.isEmpty(videoId)) {
                    ReportManager2.reportDislikeVideo(page, videoId, page.mTemplateData);
                } else {
                    Logger2.debug("NewsVideoPage", "report dislike vid not found!!!");
                }

                // These run even when the id was not found.
                ReportManager2.reportAction(page, "dislike", page.mTemplateData, null);
                NewsStats.reportDislike(page, page.mTemplateData, "", "");
            }
        }
    }
}
