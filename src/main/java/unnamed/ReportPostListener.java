/*
 * Logs successful POST report responses at info level; failed responses are not logged.
 */
package unnamed;

final class ReportPostListener implements ResponseCallback2 {
    @Override
    public void onResponse(HttpResponse2 response) {
        if (response.isSuccess()) Logger2.info("ReportManager", "POST打点结束", response);
    }
}
