package unnamed;

/**
 * Clears the manager's in-flight flag whatever the outcome, so later requests can go out.
 */
class NewsRequestCallback extends DottingCallback {
    final ChargingManager manager;

    NewsRequestCallback(ChargingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailed(Object obj, String str) {
        onFailure((String) obj, str);
    }

    @Override
    public void onSuccess(String str, String str2) {
        // Parse runs before the flag is cleared, so no second request can start in between.
        manager.parseNewsList(str2);
        manager.requesting = false;
    }

    public void onFailure(String str, String str2) {
        ChargeStats.trackGetNewsFailure();
        manager.requesting = false;
    }
}
