/*
 * Statistics filter that excludes a timing task when the task is null, its URL is a file URL, or
 * the URL has a file suffix.
 */
package com.qihoo360.newssdk.page;

import unnamed.FileNameUtils;
import unnamed.StatFilter;
import unnamed.TimeCalcTask;

class NewsWebViewPage$20 implements StatFilter {
    final NewsWebViewPage page;

    NewsWebViewPage$20(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public boolean isNotStat(TimeCalcTask timeCalcTask) {
        // Short-circuit order matters: the null test runs first, so timeCalcTask.url is never read
        // on a null task.
        return timeCalcTask == null || FileNameUtils.isFileUrl(timeCalcTask.url) || FileNameUtils.hasFileSuffix(timeCalcTask.url);
    }
}
