package unnamed;

import java.io.Closeable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Closing without throwing, and the empty bodies of requests and answers.
 */
public class CloseUtils {
    public static final RequestBody EMPTY_REQUEST_BODY = RequestBody.create(null, new byte[0]);
    public static final ResponseBody EMPTY_RESPONSE_BODY = ResponseBody.create(null, new byte[0]);

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
