/*
 * Reacts to share-panel clicks on the video page, and acts only on the dislike channel. A dislike
 * always shows a short toast. When the template has a video URL, the video id is extracted from it
 * and a dislike report is sent if an id was found. A dislike action report and a dislike stat
 * follow in that same branch.
 */
package com.qihoo360.newssdk.page;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Logger2;
import unnamed.NewsStats;
import unnamed.ReportManager2;
import unnamed.ShareChannel;
import unnamed.ShareClickListener2;

class NewsVideoViewPage$11 implements ShareClickListener2 {
    final NewsVideoViewPage page;

    NewsVideoViewPage$11(NewsVideoViewPage page) {
        this.page = page;
    }

    @Override
    public void onShareBtnClick(ShareChannel channel) {
        if (channel == ShareChannel.DISLIKE) {
            Toast.makeText(this.page.mActivity, "已减少此类推荐", 0).show();
            // With no video URL only the toast appears and nothing is reported.
            if (!TextUtils.isEmpty(this.page.mTemplateData.videoUrl)) {
                // The id is the shortest text after "detail/" up to the next "?" or "/", e.g.
                // ".../detail/abc123?x=1" gives "abc123"; a URL ending right after the id has no
                // match, so no id is found.
                Matcher ma = Pattern.compile("detail\\/(.+?)(\\?|\\/)").matcher(this.page.mTemplateData.videoUrl);
                String videoId = null;
                if (ma.find()) {
                    videoId = ma.group(1);
                }
                if (!TextUtils.isEmpty(videoId)) {
                    ReportManager2.reportDislike(this.page.mActivity, videoId, this.page.mTemplateData);
                } else {
                    Logger2.debug("NewsVideoViewPage", "report dislike vid not found!!!");
                }
                ReportManager2.reportAction(this.page.mActivity, "dislike", this.page.mTemplateData, null);
                NewsStats.trackDislike(this.page.mActivity, this.page.mTemplateData, "", "");
            }
        }
    }
}
