/*
 * Connectivity listener that ABTestDelegate registers for itself: regaining a connection or the
 * screen turning on triggers an immediate test update through the delegate's controller, and
 * screen-off is ignored.
 */
package unnamed;

class DelegateNetworkListener implements ConnectionListener {

    final ABTestDelegate delegate;

    DelegateNetworkListener(ABTestDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onConnectivityChanged(boolean connected, int type) {
        ABTestLog.debugFormatted(null,
                "targeted onConnectivityChanged,networkIsAvailable:%s appkey: %s", connected, delegate.config.appKey);
        if (connected) {
            // Passes true, the flag value that ABTestDelegate otherwise derives from its label
            // comparison.
            delegate.controller.updateTestNow(ABTestCore.testApiUrl, delegate.config, true);
        }
    }

    @Override
    public void onScreenOn(boolean screenOn, int mode) {
        ABTestLog.debugFormatted(null,
                "targeted onScreenOn,networkIsAvailable:%s appkey: %s", screenOn, delegate.config.appKey);
        if (screenOn) {
            delegate.controller.updateTestNow(ABTestCore.testApiUrl, delegate.config, true);
        }
    }

    @Override
    public void onScreenOff(boolean screenOn, int mode) {

    }
}
