package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the form body of an error report: the report text as the URL-encoded "data" field.
 */
public class QueryStringBuilder {

    public static String build(String data) {
        try {
            return "data=" + URLEncoder.encode(data == null ? "" : data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "data=";
        }
    }
}
