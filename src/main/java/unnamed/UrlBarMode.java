/*
 * Set of URL bar modes, the value passed to UrlBarModeListener.onModeChanged.
 */
package unnamed;

public enum UrlBarMode
{

    MODE_UNKNOWN, MODE_STOP, MODE_REFRESH, MODE_FILTER, MODE_VIDEO_DOWNLOAD;

    private UrlBarMode()
    {
    }
}
