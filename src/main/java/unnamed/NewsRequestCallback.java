/*
 * HTTP callback for the news request. Success parses the body into the manager's cache, and
 * failure is recorded in stats. Both clear the in-flight flag.
 */
package unnamed;

class NewsRequestCallback extends DottingCallback {
    final ChargingManager manager;

    NewsRequestCallback(ChargingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailed(Object key, String error) {
        onFailure((String) key, error);
    }

    @Override
    public void onSuccess(String source, String result) {
        manager.parseNewsList(result);
        manager.requesting = false;
    }

    public void onFailure(String source, String error) {
        ChargeStats.trackGetNewsFailure();
        manager.requesting = false;
    }
}
