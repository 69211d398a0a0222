/*
 * Logs the reply or failure of a splash report post, together with the bid of the StatsReport it
 * was made for.
 */
package unnamed;

final class SplashReportCallback implements HttpCallback {

    SplashReportCallback(StatsReport info) {
        this.info = info;
    }

    final StatsReport info;
    
    @Override
    public void onSuccess(String result) {
        AdLog.printError("report", "success --> " + result + " bid: " + info.getBid());
    }
    
    @Override
    public void onFailure(Throwable t, int errorCode, String strMsg) {
        AdLog.printDebug("report", "failure --> " + strMsg + " bid: " + info.getBid());
    }
}
