/*
 * Sorts download tasks into seven static lists by MIME type, using FileUtils pattern matching.
 * categorize first empties every list through clearLists, then walks the input once and puts each
 * non-null task in one list. Zip, video, audio and image are tested before the four document
 * types, and anything else lands in otherFiles. APK tasks get their own list only when the
 * DownloadWhiteList singleton reports the feature enabled and a minimum version at or above its
 * threshold; otherwise they fall into otherFiles. The lists are shared across calls, so each
 * categorize replaces the previous result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DownloadCategorizer
{
    private static List<DownloadTask2> apkFiles = new ArrayList<DownloadTask2>();
    private static List<DownloadTask2> zipFiles = new ArrayList<DownloadTask2>();
    private static List<DownloadTask2> videoFiles = new ArrayList<DownloadTask2>();
    private static List<DownloadTask2> audioFiles = new ArrayList<DownloadTask2>();
    private static List<DownloadTask2> imageFiles = new ArrayList<DownloadTask2>();
    private static List<DownloadTask2> documentFiles = new ArrayList<DownloadTask2>();
    private static List<DownloadTask2> otherFiles = new ArrayList<DownloadTask2>();

    public static void clearLists()
    {
        apkFiles.clear();
        zipFiles.clear();
        videoFiles.clear();
        audioFiles.clear();
        imageFiles.clear();
        documentFiles.clear();
        otherFiles.clear();
    }

    public static void categorize(List<DownloadTask2> downloadList)
    {
        // A null list returns at once and leaves the lists from the previous call untouched.
        if (downloadList != null)
        {
            clearLists();
            // Both flags are read once before the loop, so the whole pass uses the same decision.
            boolean isOpenAppStore = DownloadWhiteList.getInstance().isFeatureEnabled();
            boolean isMinAppStoreVersion = DownloadWhiteList.getInstance().getMinVersion()
                    >= DownloadWhiteList.THRESHOLD.longValue() ? true : false;

            for (DownloadTask2 task : downloadList)
            {
                if (task != null)
                {
                    String mimeType = task.getMimeType();
                    // A MIME type matching several patterns goes to the first list tested, so a
                    // zip match wins over every check below it.
                    if (FileUtils.matchesPattern("zip/*", mimeType))
                    {
                        zipFiles.add(task);
                    }
                    else if (FileUtils.matchesPattern("video/*", mimeType))
                    {
                        videoFiles.add(task);
                    }
                    else if (FileUtils.matchesPattern("audio/*", mimeType))
                    {
                        audioFiles.add(task);
                    }
                    else if (FileUtils.matchesPattern("image/*", mimeType))
                    {
                        imageFiles.add(task);
                    }
                    else if (FileUtils.matchesPattern("application/msword", mimeType)
                            || FileUtils.matchesPattern("text/plain", mimeType)
                            || FileUtils.matchesPattern("application/pdf", mimeType)
                            || FileUtils.matchesPattern("application/x-chm", mimeType))
                    {
                        documentFiles.add(task);
                    }
                    else
                    {
                        // If the feature is off or the version is below the threshold, an APK task
                        // falls through to otherFiles.
                        if (isOpenAppStore && isMinAppStoreVersion
                                && FileUtils.matchesPattern("application/vnd.android.package-archive", mimeType))
                        {
                            // Only the APK list skips duplicates; a task appearing twice in the
                            // input is added twice to any other list.
                            if(!apkFiles.contains(task))
                            {
                                apkFiles.add(task);
                            }
                        }
                        else
                        {
                            otherFiles.add(task);
                        }
                    }
                }
            }
        }
    }


}
