/*
 * Logs the reply or failure message of posts made by AdReporter.sendReport; nothing else is done.
 */
package unnamed;

final class ReportCallback3 implements HttpCallback {
    
    @Override
    public void onSuccess(String result) {
        AdLog.printError("report", "success --> " + result);
    }
    
    @Override
    public void onFailure(Throwable t, int errorCode, String strMsg) {
        AdLog.printDebug("report", "failure --> " + strMsg);
    }
}
