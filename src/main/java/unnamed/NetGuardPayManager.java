package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo360.mobilesafe.service.MobileSafeHelper;

/**
 * State of the net-guard-pay protection, which 360 Mobile Safe provides. The switch is kept in
 * the preferences; turning it on asks Mobile Safe to open its protection.
 */
public class NetGuardPayManager {

    private static final String PREFS = "net_guard_pay";
    private static final String KEY_STATE = "net_guard_pay_state";
    private static final String KEY_MODE = "net_guard_pay_mode";

    private static NetGuardPayManager instance;

    private Context context;
    private boolean enabled;
    private int mode;

    public static synchronized NetGuardPayManager getInstance() {
        if (instance == null) {
            instance = new NetGuardPayManager();
            instance.init(AppContext.context, -1);
        }
        return instance;
    }

    // Reads the stored state; mode -1 keeps the stored mode.
    public synchronized void init(Context context, int mode) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        SharedPreferences prefs = prefs();
        this.enabled = prefs.getBoolean(KEY_STATE, false);
        this.mode = mode == -1 ? prefs.getInt(KEY_MODE, 0) : mode;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Mobile Safe is on the device.
    public boolean isSupported(Context context) {
        return MobileSafeHelper.getInstance().getMobileSafePackageName(context) != null;
    }

    // Mobile Safe is genuine and new enough to give the protection.
    public boolean isAvailable(Context context) {
        return MobileSafeHelper.getInstance().isMobileSafe432Later(context);
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Turning on takes effect only where Mobile Safe can give the protection. With quiet false a
     * refused switch tells the user to get Mobile Safe.
     */
    public synchronized void setEnabled(Context context, boolean on, boolean quiet) {
        if (on && !isAvailable(context)) {
            if (!quiet) {
                MobileSafeHelper.getInstance().openNetGuardPayDoNothing(context);
            }
            return;
        }
        if (on) {
            MobileSafeHelper.getInstance().startMobielRemoteService(context,
                    MobileSafeHelper.ACTION_FROM_OPEN_NET_GUARD);
        }
        enabled = on;
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        prefs().edit().putBoolean(KEY_STATE, on).apply();
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
        if (context != null) {
            prefs().edit().putInt(KEY_MODE, mode).apply();
        }
    }

    // Forgets the state, as when Mobile Safe is removed.
    public synchronized void clear() {
        enabled = false;
        mode = 0;
        if (context != null) {
            prefs().edit().clear().apply();
        }
    }

    public void reportStateChanged(Context context) {
        StatisticsUtil.trackEvent(context, isEnabled() ? "net_guard_pay_on" : "net_guard_pay_off");
    }

    // Opens Mobile Safe's protection page, where a loss is claimed.
    public void requestPayment(Activity activity) {
        MobileSafeHelper.getInstance().openNetGuardPayDoNothing(activity);
    }
}
