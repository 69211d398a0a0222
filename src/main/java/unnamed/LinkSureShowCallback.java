/*
 * Logs the outcome of the show report that LxShareHelper.reportShow posts. Nothing else is done
 * with the result.
 */
package unnamed;

final class LinkSureShowCallback extends DottingCallback {
    @Override
    protected void onFailed(Object key, String msg) {
        AppLogger.verboseFormatted("LinkSureAppShareHelper", "dottingLinkSureShow onFailed msg=" + msg);
    }
    @Override
    protected void onSuccess(String source, String result) {
        AppLogger.verboseFormatted("LinkSureAppShareHelper", "dottingLinkSureShow onSuccess result=" + result);
    }
}
