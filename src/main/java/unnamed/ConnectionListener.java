/*
 * Callbacks that ConnectionEvents makes for connectivity, screen-on and screen-off broadcasts,
 * each with the current network state.
 */
package unnamed;

import java.util.EventListener;

public interface ConnectionListener extends EventListener {

    void onConnectivityChanged(boolean connected, int netType);

    void onScreenOn(boolean connected, int netType);

    void onScreenOff(boolean connected, int netType);
}
