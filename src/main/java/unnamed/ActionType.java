/*
 * Event codes for ad clicks, downloads, installs and video playback; getValue gives the integer
 * that AdReporter puts in the progress field of download reports.
 */
package unnamed;

/**
 * 点击事件类型
 *
 */
public enum ActionType {

	INVALID(-1),
    DOWNLOAD(0),
    PAUSE(1),
    OPEN(2),
    UPDATE(3), 
    CANCEL(4), 
    INSTALL(5), 
    DOWNLOAD_FAILED(6),
    DOWNLOAD_FINISH(7),
    CONTINUE(8),
    INSTALL_COMPLETE(9),
    
    DOWNLOADING(10), //进行中通知
    INSTALL_ING(11), //安装中
    INSTALL_FAILED(12), //安装失败
    INSTALL_REPLACED(13),
    INSTALL_UNKOWN(14),
    
    VIDEO_START(81),  //视频广告开始播放
    VIDEO_PAUSE(82),
    VIDEO_CONTINUE(83),
    VIDEO_EXIT(84),
    VIDEO_COMPLETE(85),
    /**
     * reportDownloadState records a local download action only for this state.
     */
    CLICK_TYPE_DOWNLOAD(300),
    CLICK_TYPE_INNER(301);

    private int value;
    
    private ActionType(int v) {
        this.value = v;
    }
    
    public int getValue() {
        return this.value;
    }
}
