package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A BaseRequestTask that posts the spec's params and the given data as a multipart form; the
 * data goes in the file field named by name.
 */
public abstract class BaseUploadTask extends BaseRequestTask {
    private static final String BOUNDARY = "----BrowserUploadBoundary7d8a2c";

    private final DataInputStream data;
    private final String name;

    public BaseUploadTask(Context context, DataInputStream data, String name, RequestSpec request) {
        super(context, request);
        this.data = data;
        this.name = name;
    }

    @Override
    protected void writeBody(HttpURLConnection conn) throws IOException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = null;
        try {
            out = conn.getOutputStream();
            List<NameValuePair> params = request.getParams();
            if (params != null) {
                for (NameValuePair pair : params) {
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + pair.getName() + "\"\r\n\r\n"
                            + (pair.getValue() != null ? pair.getValue() : "") + "\r\n");
                }
            }
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
                    + "\"; filename=\"" + name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            if (data != null) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = data.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                data.close();
            }
            write(out, "\r\n--" + BOUNDARY + "--\r\n");
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                if (data != null) {
                    data.close();
                }
            }
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }
}
