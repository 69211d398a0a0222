package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The page shown in place of a web page whose renderer crashed.
 */
public class CrashPages {
    public static final String CRASH_URL = "about:crash";

    private static final String HTML = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<title>网页无法显示</title></head>"
            + "<body style=\"text-align:center;padding-top:30%;color:#999;background:#222\">"
            + "<p>网页出错了，请刷新重试</p>"
            + "<p><a style=\"color:#4a90e2\" href=\"javascript:location.reload()\">刷新</a></p>"
            + "</body></html>";

    public static byte[] getCrashPageHtml() {
        return HTML.getBytes(StandardCharsets.UTF_8);
    }

    public static boolean isCrashUrl(String url) {
        return url != null && url.startsWith(CRASH_URL);
    }
}
