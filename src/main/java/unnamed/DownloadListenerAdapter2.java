package unnamed;

import com.qihoo360.csj.TTAppDownloadListenerProxy;

/**
 * Turns download SDK callbacks into the ad template's callbacks, always tagged with the key given
 * at construction.
 */
class DownloadListenerAdapter2 implements TTAppDownloadListenerProxy {
    private String downloadKey;

    private CsjFeedAdTemplate feedAd;

    DownloadListenerAdapter2(String paramString, CsjFeedAdTemplate paramCsjFeedAdTemplate) {
        this.downloadKey = paramString;
        this.feedAd = paramCsjFeedAdTemplate;
    }

    @Override
    public void onDownloadActive(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        int i;
        // Percent of current over total, for example 250 of 1000 gives 25. Multiplying first keeps
        // integer precision, and a total of zero or less reports 0.
        if (paramLong1 > 0L) {
            i = (int)(paramLong2 * 100L / paramLong1);
        } else {
            i = 0;
        }
        this.feedAd.onProgressUpdate(this.downloadKey, i);
    }

    @Override
    public void onDownloadFailed(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        // Failure is always reported with code -1; the SDK's details are dropped.
        this.feedAd.onDownloadFailed(this.downloadKey, -1);
    }

    @Override
    public void onDownloadFinished(long paramLong, String paramString1, String paramString2) {
        this.feedAd.onDownloadFinished(this.downloadKey, paramString1);
    }

    @Override
    public void onDownloadPaused(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        this.feedAd.onDownloadPaused(this.downloadKey);
    }

    @Override
    public void onIdle() {
        this.feedAd.onDownload(this.downloadKey);
    }

    @Override
    public void onInstalled(String paramString1, String paramString2) {
        this.feedAd.onApkInstalled(this.downloadKey, 0);
    }
}
