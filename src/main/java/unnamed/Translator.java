package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Translates text with the translation service (UrlHelper.translateSearchUrl). */
public class Translator {

    /** text cut to max characters, with "..." when it was longer. */
    public static String ellipsize(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /** Asks the service off the UI thread; the callback runs on the UI thread. */
    public void translate(final String text, final TranslateCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = request(text);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(result)) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }, "translate").start();
    }

    /** The translation, or null. The reply is {"data": {"fanyi": "..."}}. */
    private static String request(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            String url = UrlHelper.translateSearchUrl + "?query=" + Uri.encode(text);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            JSONObject data = json.optJSONObject("data");
            return data == null ? null : data.optString("fanyi", null);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
