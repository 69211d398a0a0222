/*
 * Builds an HttpURLConnection with fixed settings and, when a body is given, writes it before
 * returning, so the returned connection has its request body already sent. Timeouts are 45 s to
 * connect and 60 s to read; redirects are not followed and caches are not used.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

class HttpConnector {
  public static HttpURLConnection openConnection(String urlStr, String method, byte[] content,
      Map<String, String> headers, String contentType) throws IOException {
    URL u = new URL(urlStr);
    HttpURLConnection connection = (HttpURLConnection) u.openConnection();

    if (!TextUtils.isEmpty(contentType)) {
      connection.setRequestProperty("Content-Type", contentType);
    }

    if (android.os.Build.VERSION.SDK_INT < 19) {
      // Below API 19 each request asks the server to close the connection afterwards.
      connection.setRequestProperty("Connection", "close");
    }

    if (headers != null && headers.size() > 0) {
      Iterator<String> iter = headers.keySet().iterator();
      while (iter.hasNext()) {
        String k = iter.next();
        // addRequestProperty adds rather than replaces, so a Content-Type header passed here as
        // well as contentType is sent with two values.
        connection.addRequestProperty(k, headers.get(k));
      }
    }

    connection.setConnectTimeout(45000);
    connection.setReadTimeout(60000);

    connection.setAllowUserInteraction(false);
    connection.setInstanceFollowRedirects(false);
    connection.setRequestMethod(method);
    connection.setUseCaches(false);
    connection.setDoInput(true);

    if (content != null) {
      long l = content.length;
      if (android.os.Build.VERSION.SDK_INT >= 19) {
        // The long overload exists from API 19; earlier versions take an int, which a byte array
        // length always fits.
        connection.setFixedLengthStreamingMode(l);
      } else {
        connection.setFixedLengthStreamingMode((int) l);
      }

      connection.setRequestProperty("Content-Length", String.valueOf(l));
      connection.setDoOutput(true);
      OutputStream out = connection.getOutputStream();
      out.write(content);
      out.flush();
    }
    return connection;
  }
}
