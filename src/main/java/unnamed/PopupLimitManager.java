/*
 * Decides how often the city popup may appear and keeps location data fresh. One static
 * PopupLimitState holds consecutive OK and cancel counts, a period start and cloud-set limits;
 * every read goes through getState, which opens or rolls over the period, and every change is
 * saved through NewsSdkStatus. init restores saved city data and limits, merges the cloud config
 * and calls syncIfDue.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class PopupLimitManager {
    private static PopupLimitState state = new PopupLimitState();

    public static void init(Context context) {
        try {
            String json = NewsSdkStatus.getCurrentLocation(context);
            if (!TextUtils.isEmpty(json)) {
                CityLocation location = CityLocation.fromJson(new JSONObject(json));
                if (location != null) {
                    SdkParams.setCityProvider(location);
                }
            }
        } catch (Exception e) {
        }
        // The city is restored in its own try so a bad saved location does not stop it.
        try {
            String json = NewsSdkStatus.getCurrentCity(context);
            if (!TextUtils.isEmpty(json)) {
                CityItem city = CityItem.fromJson(new JSONObject(json));
                if (city != null) {
                    SdkParams.setCityModel(city);
                }
            }
        } catch (Exception e2) {
        }
        PopupLimitState config = NewsSdkStatus.getLocationPopConfig(context);
        if (config != null) {
            state = config;
            // A saved state exists, so the cloud config replaces it only when a limit differs.
            LocationPopConfig provider = (LocationPopConfig) ComponentRegistry.getComponent(LocationPopConfig.class, true);
            if (provider != null) {
                saveIfChanged(state, provider.getCloudConfig());
            }
        }
        syncIfDue();
    }

    public static void setState(PopupLimitState second) {
        saveIfChanged(state, second);
    }

    private static void saveIfChanged(PopupLimitState first, PopupLimitState updated) {
        // Only the flag and the three limits are compared; when one differs, the updated object
        // replaces the state whole, counters and period start included, and is saved. A null on
        // either side does nothing.
        if (first != null && updated != null && (first.enabled != updated.enabled || first.periodDayPop != updated.periodDayPop || first.maxTimesCancel != updated.maxTimesCancel || first.maxTimesOk != updated.maxTimesOk)) {
            state = updated;
            PopupLimitManager.save();
        }
    }

    public static void refreshIfDue() {
        syncIfDue();
    }

    private static void syncIfDue() {
        long currentTimeMillis = System.currentTimeMillis();
        // 21600000 ms is 6 hours and 86400000 ms below is 24 hours; Math.abs also triggers a
        // request when the saved time lies that far in the future.
        if (Math.abs(currentTimeMillis - NewsSdkStatus.getLastQueryedLocationTime(SdkParams.getContext())) > 21600000L) {
            LocationRequester.requestLocation(SdkParams.getContext(), new ConfigSyncCallback2(currentTimeMillis));
        }
        if (Math.abs(currentTimeMillis - NewsSdkStatus.getLastQueryedCityListTime(SdkParams.getContext())) > 86400000L) {
            LocationRequester.requestLocationFallback(SdkParams.getContext(), new TimedCityListCallback(currentTimeMillis));
        }
    }

    public static void forceSync() {
        LocationRequester.requestLocation(SdkParams.getContext(), new ConfigUpdateCallback());
        LocationRequester.requestLocationFallback(SdkParams.getContext(), new CityListUpdateCallback());
    }

    private static void save() {
        NewsSdkStatus.setLocationPopConfig(SdkParams.getContext(), state);
    }

    public static PopupLimitState getState() {
        long currentTimeMillis = System.currentTimeMillis();
        PopupLimitState state = PopupLimitManager.state;
        // A zero period start means no period has begun, so one starts now and is saved.
        if (state.periodStart == 0) {
            state.periodStart = currentTimeMillis;
            save();
        } else {
            long seconds = (currentTimeMillis - state.periodStart) / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            // Days are truncated: with periodDayPop 30, 30 days 23 hours gives 30 and keeps the
            // counts, while 31 days resets both counts and starts a new period.
            if ((hours / 24) > state.periodDayPop) {
                state.timesCancel = 0;
                state.timesOk = 0;
                state.periodStart = currentTimeMillis;
                save();
            }
        }
        return state;
    }

    public static void recordOk() {
        PopupLimitState state = getState();
        // The counts are consecutive runs, because each answer clears the other count.
        state.timesCancel = 0;
        state.timesOk++;
        save();
    }

    public static void recordCancel() {
        PopupLimitState state = getState();
        state.timesCancel++;
        state.timesOk = 0;
        save();
    }

    /** The user closed the city popup: counts as a cancel. */
    public static void recordClose() {
        recordCancel();
    }

    /** The user confirmed the city popup: counts as an OK. */
    public static void recordConfirm() {
        recordOk();
    }

    public static boolean canPop() {
        PopupLimitState state = getState();
        // With the default limits 5 and 3, the popup stops after 5 OKs or 3 cancels in a row until
        // the period rolls over.
        return state.enabled && state.timesCancel < state.maxTimesCancel && state.timesOk < state.maxTimesOk;
    }

    public static boolean isLimitReached() {
        PopupLimitState state = getState();
        return state.enabled && state.timesOk >= state.maxTimesOk;
    }

    public static void recordAction(CityItem cityItem) {
        PopupLimitState state = getState();
        // Level 1 with the OK limit reached, or level 2 with the cancel limit reached, clears both
        // counts and restarts the period.
        if (cityItem != null && ((cityItem.level == 1 && state.timesOk >= state.maxTimesOk) || (cityItem.level == 2 && state.timesCancel >= state.maxTimesCancel))) {
            state.timesOk = 0;
            state.timesCancel = 0;
            state.periodStart = System.currentTimeMillis();
            save();
        }
    }
}
