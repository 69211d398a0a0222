/*
 * Captures one Java crash as strings: the stack trace, app identity from the current
 * CrashStrategy, device build fields, start and crash times, thread name and a signature key. A
 * report is either built from a live throwable or restored from JSON. toHashMap flattens it,
 * together with any extra parameters, for sending.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃上报信息
 * 
 *
 */
public class CrashReport {

    private String stackTrace;

    /**
     * The initial values of mid, versionCode, versionName and channelId are always replaced,
     * because both constructors run the no-argument one, which reads them from the strategy.
     */
    private String mid = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";

    private String versionCode = "706";

    private String versionName = "7.0.1.0beta";

    private String channelId = "nh00001";

    private String startTime;

    private String crashTime;

    private String model, sdk, brand, product, threadName;

    private String key;

    /**
     * Only fromJson sets this; reports built from a throwable keep "" and so report "unknown".
     */
    private String processType = "";

    private boolean nativeCrash;

    public boolean isNativeCrash() {
        return nativeCrash;
    }

    private String tag;

    private Map<String, String> extraInfo;

    public String getStackTrace() {
        return stackTrace;
    }

    public String getMid() {
        return mid;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCrashTime() {
        return crashTime;
    }

    public String getSdk() {
        return sdk;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getKey() {
        return key;
    }

    public String getProcessType() {
        return TextUtils.isEmpty(processType) ? "unknown" : processType;
    }

    public String getCrashType() {
        return isNativeCrash() ? "native" : "java";
    }

    public String getTag() {
        return tag;
    }

    /**
     * Reads app identity from CrashReporter.getStrategy() and device fields from Build; the
     * throwable constructor and fromJson both run through here.
     */
    CrashReport() {
        CrashStrategy strategy = CrashReporter.getStrategy();
        mid = strategy.getAppKey();
        versionCode = strategy.getVersionCode();
        versionName = strategy.getVersionName();
        channelId = strategy.getChannel();

        model = Build.MODEL;
        sdk = Build.VERSION.SDK;
        brand = Build.BRAND;
        product = Build.PRODUCT;
    }

    public CrashReport(Thread thread, Throwable excepiton,
            Map<String, String> map) {
        this();
        try {
            // A failure while printing the trace is swallowed, which leaves stackTrace null.
            stackTrace = buildStackTrace("", excepiton);
        } catch (Exception e) {
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The strategy's value is used as the start time in epoch milliseconds, and 0 means "use
        // now". With CrashSessionInfo it is the session's creation time; a value of 0 would make
        // startTime equal crashTime to the second.
        long retryInterval = CrashReporter.getStrategy().getRetryInterval();
        startTime = dateFormat.format(new Date(
                retryInterval == 0 ? System.currentTimeMillis()
                        : retryInterval));
        crashTime = dateFormat.format(new Date(System.currentTimeMillis()));
        threadName = thread.getName();
        // Must follow the crashTime assignment, because the signature is computed from crashTime
        // and mid.
        key = CrashSignature.computeSignature(this);
        nativeCrash = false;
        extraInfo = map;
    }

    /**
     * Prints each throwable in the cause chain with its own full trace, so a cause appears once
     * inside its wrapper's "Caused by" section and again on its own. A non-empty tag becomes the
     * first line; the constructor passes "".
     */
    private String buildStackTrace(String tag, Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        if (tag != null && !TextUtils.isEmpty(tag)) {
            printWriter.println(tag);
        }
        while (throwable != null) {
            throwable.printStackTrace(printWriter);
            throwable = throwable.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        return result;
    }

    /**
     * Extra parameters are added last, so an extra entry under a fixed key such as "key" replaces
     * that value.
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("stackTrace", this.stackTrace);
        map.put("mid", this.mid);
        map.put("startTime", this.startTime);
        map.put("crashTime", this.crashTime);
        map.put("versionName", this.versionName);
        map.put("model", this.model);
        map.put("sdk", this.sdk);
        map.put("brand", this.brand);
        map.put("product", this.product);
        map.put("threadName", this.threadName);
        map.put("versionCode", this.versionCode);
        map.put("key", this.key);
        map.put("channelId", this.channelId);
        if (extraInfo != null) {
            map.putAll(extraInfo);
        }
        return map;
    }

    /**
     * Every field except processType is required: any missing key raises JSONException and the
     * method returns null. nativeCrash and extraInfo are not restored.
     */
    public static CrashReport fromJson(String jsonstr) {
        CrashReport report = null;
        try {
            JSONObject json = new JSONObject(jsonstr);
            report = new CrashReport();
            report.stackTrace = json.getString("stackTrace");
            report.mid = json.getString("mid");
            report.startTime = json.getString("startTime");
            report.crashTime = json.getString("crashTime");
            report.versionName = json.getString("versionName");
            report.model = json.getString("model");
            report.sdk = json.getString("sdk");
            report.brand = json.getString("brand");
            report.product = json.getString("product");
            report.threadName = json.getString("threadName");
            report.versionCode = json.getString("versionCode");
            report.key = json.getString("key");
            report.channelId = json.getString("channelId");
            report.processType = json.optString("processType");
        } catch (JSONException e) {
            return null;
        }
        return report;
    }
}
