/*
 * Listener given to the splice view; it ignores the JSON it receives and supplies no extras.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

class SplashNoopAdListener implements ExtraDataProvider {
    final SplashView splash;

    SplashNoopAdListener(SplashView splashView) {
        this.splash = splashView;
    }

    @Override
    public void fillJson(JSONObject json) {
    }

    @Override
    public Bundle getExtras() {
        return null;
    }
}
