package unnamed;

import android.content.Context;

/** The reporting SDK's stored second device id and its application context; ReportConfig keeps both. */
public class SdkContext {

    public static String getM2(Context context) {
        return ReportConfig.getM2(context);
    }

    public static void setM2(Context context, String value) {
        ReportConfig.setM2(context, value);
    }

    public static Context getAppContext() {
        return ReportConfig.getAppContext();
    }
}
