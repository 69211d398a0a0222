package unnamed;

/**
 * An ad event. getValue is the code a download report sends as "progress" (the codes of
 * ActionType; -1 for events that have none).
 */
public enum AdEventType {
    CLICK, PV, BEGIN_DOWNLOAD, DOWNLOAD(0), DOWNLOAD_FAILED(6), INSTALL_COMPLETE(9), ERROR, CLOSE, OPEN(2), ACTIVE, SHOW_SLIDE,
    INSTALL(5), PAUSE(1), CANCEL(4), CONTINUE(8), UPDATE(3), DOWNLOADING(10), INSTALL_ING(11), INSTALL_FAILED(12),
    VIDEO_START(81), VIDEO_PAUSE(82), VIDEO_CONTINUE(83), VIDEO_EXIT(84), VIDEO_COMPLETE(85),
    INVALID, DOWNLOAD_FINISH(7), INSTALL_REPLACED(13), INSTALL_UNKOWN(14), CLICK_TYPE_DOWNLOAD(300), CLICK_TYPE_INNER(301);

    private final int value;

    AdEventType() {
        this(-1);
    }

    AdEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
