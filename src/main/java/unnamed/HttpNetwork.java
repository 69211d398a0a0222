/*
 * Posts an encoded report payload over HTTP and counts any 2xx status as success. obtain hands out
 * one shared instance. ReportManager.primaryUrlEnabled selects the update URL until the first
 * success and the report URL after that. needsReset makes a failure trigger NetworkChecker only
 * once until the next success.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public class HttpNetwork implements ConnectionProvider {
    private static HttpNetwork networkInstance = null;
    /**
     * This field is static and every obtain call overwrites it, so getVersion returns the last id
     * passed in.
     */
    private static int networkId;
    private boolean needsReset = true;

    private HttpNetwork() {
        if (Build.VERSION.SDK_INT < 8) {
            // Turns off HTTP keep-alive for the whole process on API levels below 8.
            System.setProperty("http.keepAlive", "false");
        }
    }

    @Override
    public SendResult open(Context context, String payload) throws IOException {
        String targetUrl;
        SendResult result = new SendResult();
        if (ReportManager.primaryUrlEnabled) {
            targetUrl = ReportConfig.updateUrl;
        } else {
            targetUrl = ReportConfig.reportUrl;
        }

        HttpURLConnection connection = null;
        try {
            connection = CommonUtil.openPostConnection(targetUrl, "POST", payload, "UTF-8");
            int statusCode = connection.getResponseCode();
            CommonUtil.logDebug("Network", "post:" + statusCode);
            boolean success = statusCode >= 200 && statusCode < 300;
            result.setSuccess(success);
            result.setMessage("" + statusCode);
            if (success) {
                ReportManager.primaryUrlEnabled = false;
                URL parsedUrl = new URL(targetUrl);
                // Building the address resolves the host name, and only the resolved IP matters
                // here, not the port. That IP is saved as LastIP for the report header.
                InetSocketAddress socketAddr = new InetSocketAddress(parsedUrl.getHost(), 80);
                if (socketAddr.getAddress() != null) {
                    PrefsStore.getInstance(CommonUtil.getAppKey(context)).putValue(context, "LastIP", socketAddr.getAddress().getHostAddress());
                }
                needsReset = true;
            } else if (needsReset) {
                NetworkChecker.checkAndReport(context, targetUrl);
                needsReset = false;
            }
        } catch (AssertionError e) {
            // A getsockname failure that surfaces as an AssertionError with a cause is rethrown as
            // an IOException. Other assertion errors propagate unchanged.
            if (isSockNameError(e)) {
                throw new IOException(e.getMessage());
            }
            throw e;
        } catch (Throwable t) {
            // Any other failure leaves the result unsuccessful and carries the exception message.
            result.setMessage(t.getMessage());
            CommonUtil.logError("QHStatAgent", "上传数据出错: " + payload, t);
            if (needsReset) {
                NetworkChecker.checkAndReport(context, targetUrl);
                needsReset = false;
            }
        } finally {
            if (connection != null) {
                try {
                    // Getting the response stream can throw, for example after an error status, so
                    // that is ignored before disconnecting.
                    connection.getInputStream().close();
                } catch (Throwable ignored) {
                }
                connection.disconnect();
            }
        }
        return result;
    }

    private static boolean isSockNameError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }

    @Override
    public int getVersion() {
        return networkId;
    }

    public static ConnectionProvider obtain(int id) {
        networkId = id;
        if (networkInstance == null) {
            networkInstance = new HttpNetwork();
        }
        return networkInstance;
    }
}
