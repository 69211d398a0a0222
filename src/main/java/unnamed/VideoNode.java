/*
 * Holds the properties of one video. Text fields start empty, lists and headers start null,
 * playable and seekable start true, and duration starts at 2000. Only videoUrl has a getter; the
 * other fields are written through setters or not at all, and they are read back only through
 * toString.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class VideoNode {
    private String title = "";
    private String webSite = "";
    private String videoUrl = "";
    private String curQuality = "";
    private String cookie = "";
    private String referer = "";
    private List<String> downloadList = null;
    private List<String> arrQuality = null;
    private List<Integer> downloadSizes = null;
    private Map<String, String> headers = null;
    private boolean isAd = false;
    private boolean isVip = false;
    private boolean isM3u8 = false;
    private boolean isCracked = false;
    /**
     * Only these two flags default to true.
     */
    private boolean isPlayable = true;
    private boolean isSeekable = true;
    private boolean isLocal = false;
    private boolean isLive = false;
    private double duration = 2000;
    private int retryCount = 0;
    private int position = 0;
    private boolean isHls = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebSite(String webSite) { this.webSite = webSite; }

    public String getVideoUrl() { return videoUrl; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public void setDownloadList(List<String> list) { downloadList = list;}

    public void setDownloadSizes(List<Integer> sizes) { downloadSizes = sizes; }

    public void setAd(boolean ad) { isAd = ad; }

    public void setM3u8(boolean m3u8) { isM3u8 = m3u8; }

    public void setVip(boolean vip) { isVip = vip; }

    public void setCracked(boolean cracked) {isCracked = cracked; }

    public void setPlayable(boolean playable) { isPlayable = playable; }

    /**
     * Sets the count to 0; nothing in this class increments it.
     */
    public void resetRetryCount() {
        retryCount = 0;
    }

    public void setSeekable(boolean seekable) {
        isSeekable = seekable;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    @Override
    public String toString() {
        // Leaves out cookie, referer, downloadSizes, isVip, isPlayable, isLive, retryCount and
        // isHls; null lists and headers print as null.
        return "IVideoNode{" +
                "Title='" + title + '\'' +
                ", WebSite='" + webSite + '\'' +
                ", VideoUrl='" + videoUrl + '\'' +
                ", CurQuality='" + curQuality + '\'' +
                ", DownloadList=" + downloadList +
                ", ArrQuality=" + arrQuality +
                ", Headers=" + headers +
                ", isAD=" + isAd +
                ", isM3U8=" + isM3u8 +
                ", isCracked=" + isCracked +
                ", isSeekable=" + isSeekable +
                ", isLocal=" + isLocal +
                ", Duration=" + duration +
                ", Position=" + position +
                '}';
    }
}
