/*
 * Task that ChargingStateReceiver posts with a delay on screen-on; it makes the charging screen
 * run its screen-on check.
 */
package unnamed;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;

class ScreenOnRunnable implements Runnable {
    final ChargingStateReceiver receiver;

    ScreenOnRunnable(ChargingStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        ChargingProtectActivity.checkScreenOn(this.receiver.activity);
    }
}
