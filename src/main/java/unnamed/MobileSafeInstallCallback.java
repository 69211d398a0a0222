/*
 * Receives installed-state results and sets WebConsoleHandler.mobileSafeMissing when the checked
 * package is reported as not installed.
 */
package unnamed;

import java.util.Map;

final class MobileSafeInstallCallback extends AbstractResultListener {
    @Override
    public void onStatesLoaded(Map<String, Boolean> states) {
        if(states != null) {
            Boolean state = states.get("com.qihoo360.mobilesafe");
            if(!state) {
                WebConsoleHandler.mobileSafeMissing = true;
            }
        }
    }
}
