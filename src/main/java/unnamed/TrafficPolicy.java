package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config;

/** How long (seconds) events of a data level wait before upload, per network; ControlConfig holds the values. */
public class TrafficPolicy {

    public static long forWifi(Context context, Config.DataLevel level) {
        return ControlConfig.getWInterval(context, level);
    }

    public static long for3g(Context context, Config.DataLevel level) {
        return ControlConfig.getG3Interval(context, level);
    }

    public static long for4g(Context context, Config.DataLevel level) {
        return ControlConfig.getG4Interval(context, level);
    }

    /** 2G, other and no network. */
    public static long forDefault(Context context, Config.DataLevel level) {
        return ControlConfig.getG2Interval(context, level);
    }
}
