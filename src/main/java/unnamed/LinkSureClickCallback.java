/*
 * Logs the outcome of the click report that LxShareHelper.reportClick posts. Nothing else is done
 * with the result.
 */
package unnamed;

final class LinkSureClickCallback extends DottingCallback {
    @Override
    protected void onFailed(Object key, String msg) {
        AppLogger.verboseFormatted("LinkSureAppShareHelper", "dottingLinkSureClick onFailed msg=" + msg);
    }
    @Override
    protected void onSuccess(String source, String result) {
        AppLogger.verboseFormatted("LinkSureAppShareHelper", "dottingLinkSureClick onSuccess result=" + result);
    }
}
