/*
 * ReportTimer's connectivity listener. Only screen-off reacts, starting a thread that stops the
 * timer after one second unless test mode is enabled.
 */
package unnamed;

class TimerNetworkListener implements ConnectionListener {

    final ReportTimer owner;

    TimerNetworkListener(ReportTimer owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectivityChanged(boolean isAvailable, int type) {

    }

    @Override
    public void onScreenOn(boolean b, int i) {

    }

    @Override
    public void onScreenOff(boolean b, int i) {
        //检测是否处于测试版
        if (!SdkSettings.isTestEnabled()) {
            new Thread(new DelayedTimerRestart(this, false)).start();
        }
    }
}
