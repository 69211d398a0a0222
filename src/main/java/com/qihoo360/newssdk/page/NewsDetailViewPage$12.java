/*
 * Statistics filter that tells timing code to skip a task when the task is null or its URL matches
 * either of the FileNameUtils ignore or skip checks.
 */
package com.qihoo360.newssdk.page;

import unnamed.FileNameUtils;
import unnamed.StatFilter;
import unnamed.TimeCalcTask;

class NewsDetailViewPage$12 implements StatFilter {
    final NewsDetailViewPage page;

    NewsDetailViewPage$12(NewsDetailViewPage newsDetailViewPage) {
        this.page = newsDetailViewPage;
    }

    @Override // unnamed.StatFilter
    public boolean isNotStat(TimeCalcTask timeCalcTask) {
        // The null check comes first and short-circuits, so the URL checks never see a null task.
        return timeCalcTask == null || FileNameUtils.isIgnoredUrl(timeCalcTask.url) || FileNameUtils.isSkippedUrl(timeCalcTask.url);
    }
}
