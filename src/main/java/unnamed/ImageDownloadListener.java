/*
 * Download callback used by ConfigUtils.downloadImage. It only logs start and success under the
 * refresh-icons error type and ignores failures.
 */
package unnamed;

final class ImageDownloadListener implements DownloadManager.FileListener {

    @Override
    public void onDownloadStart(String fileUrl) {
        Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#downloadImage : onDownloadStart === fileUrl = " + fileUrl);
    }

    @Override
    public void onDownloadSuccess(String fileUrl, String filePath) {
        Logger.get(ErrorTypes.REFRESH_ICONS).log("RefreshIconsConfig", "#downloadImage : onDownloadSuccess === fileUrl = " + fileUrl + ", filePath = " + filePath);
    }

    @Override
    public void onDownloadFail(String fileUrl) {
    }
}
