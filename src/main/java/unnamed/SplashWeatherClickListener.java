/*
 * Handles a click on a weather splash: reads the target URL and app intent from the JSON, logs and
 * reports the click, then opens the target; getExtras marks the splash with one flag.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

class SplashWeatherClickListener implements ExtraDataProvider {

    final Player host;

    final Activity activity;

    SplashWeatherClickListener(Player host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void fillJson(JSONObject json) {
        String goTo = null;
        String intent = null;
        if (json != null) {
            try {
                // getString and getInt throw on a missing key, leaving later values null: without
                // KEY_GO_TO_URL both stay null, without KEY_AD_TYPE only the intent does.
                goTo = json.getString("KEY_GO_TO_URL");
                json.getInt("KEY_AD_TYPE");
                intent = json.optString("KEY_APP_INTENT");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        StatisticsUtil.trackEvent(AppContext.context, "splash_click_goto_from_weather");
        CnzzStatsReporter.reportToCnzz(activity, goTo);
        ShareUtils.openIntentUrl(host.context, intent, goTo, true, false);
    }

    @Override
    public Bundle getExtras() {
        Bundle extras = new Bundle();

        extras.putBoolean("KEY_LINKAGE_SMALL_PIC", true);

        return extras;
    }
}
