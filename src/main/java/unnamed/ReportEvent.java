package unnamed;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report sent as a GET: the endpoint, the named fields in the order they were added, and an
 * optional raw tail of "&key=value" pairs that the caller built itself.
 */
public class ReportEvent {
    private final String endpoint;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private String tail = "";

    public ReportEvent(String endpoint) {
        this.endpoint = endpoint;
    }

    /** Null values are sent empty. */
    public ReportEvent put(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /** Appends a caller-built "&key=value..." string as it is; null or empty adds nothing. */
    public ReportEvent append(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            tail += raw.startsWith("&") ? raw : "&" + raw;
        }
        return this;
    }

    public String getUrl() {
        StringBuilder sb = new StringBuilder(endpoint);
        char sep = endpoint.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(e.getKey()).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        if (tail.length() > 0) {
            sb.append(sep == '?' ? "?" + tail.substring(1) : tail);
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }
}
