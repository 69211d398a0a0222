/*
 * Passes the HTTP result of a report back to EventDispatcher. A response body is logged and handed
 * to handleResponse through dispatchResponse. A failure is logged with the URL and reported to the
 * caller as ERROR_NETWORK.
 */
package unnamed;

class ReportResponseCallback implements HttpCallback {
    final ReportRequestRunnable request;

    final IntegralRequest task;

    ReportResponseCallback(ReportRequestRunnable request, IntegralRequest task) {
        this.request = request;
        this.task = task;
    }

    @Override
    public void onSuccess(String result) {
        AppLogger.info("Peas", "content: " + result);
        EventDispatcher.dispatchResponse(request.owner, request.action, result, request.callback);
    }

    @Override
    public void onFailure(Throwable t, int statusCode, String strMsg) {
        AppLogger.error("Peas", "request failed: " + task.getUrl() + " " + strMsg);
        if (request.callback != null)
            request.callback.onResult(PeasResult.ERROR_NETWORK);
    }
}
