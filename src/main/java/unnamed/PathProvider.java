/*
 * Supplies the path that DownloadErrorReporter sends; null means no report is sent.
 */
package unnamed;

/**
 * 上报数据提供接口
 */
public interface PathProvider {
    String getUrl();
}
