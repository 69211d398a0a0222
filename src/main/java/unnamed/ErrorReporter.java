package unnamed;

import android.content.Context;

/**
 * Sends one report as a form POST to a report URL and tells the callback how it went. Crash
 * traces of the statistics SDK go through CrashHandler2.
 */
public class ErrorReporter {
    private final String url;
    private final ErrorCallback callback;
    private boolean useSimpleSign;

    private ErrorReporter(String url, ErrorCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public static ErrorReporter create(Context context, String url, ErrorCallback callback) {
        return new ErrorReporter(url, callback);
    }

    /** Adds a "sign" parameter: the MD5 of the report text. */
    public void setUseSimpleSign(boolean useSimpleSign) {
        this.useSimpleSign = useSimpleSign;
    }

    /** POSTs the form-encoded report. */
    public void send(String query) {
        String body = query == null ? "" : query;
        if (useSimpleSign) {
            body = body + (body.length() > 0 ? "&" : "") + "sign=" + Md5Util.md5(query == null ? "" : query);
        }
        HttpClient.getInstance().post(url, body, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                if (callback != null) {
                    callback.onError(0);
                }
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String message) {
                if (callback != null) {
                    callback.onError(statusCode != 0 ? statusCode : -1);
                }
            }
        }, false);
    }

    public static void reportError(Context context, String trace, String sdkName, int eventType) {
        CrashHandler2.reportError(context, trace, sdkName, eventType);
    }
}
