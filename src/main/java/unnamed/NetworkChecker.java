/*
 * Probes reachability and turns the result into a status event. checkAndReport queues a
 * NetworkCheckTask on the shared reporter executor. That task calls buildNetworkStatus, which
 * resolves the URL host and probes the port. If the host does not resolve or the port fails, it
 * probes a fallback host on port 80, then wraps the findings in an event. checkPort does a
 * blocking TCP connect with a 30-second limit.
 */
package unnamed;

import android.content.Context;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络检测
 */
public class NetworkChecker {

    public static void checkAndReport(Context context, String domain) {
        // Nothing is queued unless bit 5 of the feedback control value is set.
        if ( !CommonUtil.isBitSet(ControlConfig.getFeedback(context), 5)) {
            return;
        }
        NetworkCheckTask task = new NetworkCheckTask(true, context, domain);
        EventReporter.executor.execute(task);
    }

    /**
     * Build network status
     * @param domain
     */
    static JSONObject buildNetworkStatus(Context context, String domain, int port) {
        boolean isAvailable = CommonUtil.isNetworkAvailable(context);
        String ip = null;
        String host = null;
        String port_c = null;
        String portFallback = null;
        try {
            InetSocketAddress socketAddress = null;
            //这里是带有http头部的
            URL url = new URL(domain);
            // domain must be a full URL with a scheme; a bare host makes new URL throw, so ip
            // becomes err and only the fallback probe runs.
            host = url.getHost();
            socketAddress = new InetSocketAddress(url.getHost(), port);
            //检测域名对应的ip地址
            if (null != socketAddress && socketAddress.getAddress() != null) {
                ip = socketAddress.getAddress().getHostAddress();
                //外网整体状态
                boolean result = checkPort(url.getHost(), port);
                port_c = result ? "1" : "0";
                // The fallback is probed only after the target port fails, so portFallback stays
                // null after a success.
                if (port_c.equals("0")) {
                    //检测浏览器访问网络状态
                    result = checkPort("www.portal.example", 80);
                    portFallback = result ? "1":"0";
                }
            } else {
                //检测浏览器访问网络状态
                boolean result = checkPort("www.portal.example", 80);
                portFallback = result ? "1":"0";
            }
        } catch (Throwable e) {
            ip = "err";
            CommonUtil.logError("NetworkCheck", "", e);
            //检测浏览器访问网络状态
            boolean result = checkPort("www.portal.example", 80);
            portFallback = result ? "1":"0";
        }

        CommonUtil.logDebug("NetworkCheck", "检测完成");

        JSONObject event = null;
        try {
            // Any field may be null. For example, a resolved host whose port answers gives port 1
            // and a null port360, and network availability maps to 1 or 0.
            Map<String, String> data = new HashMap<String, String>();
            data.put("ip", ip);
            data.put("host", host);
            data.put("port", port_c);
            data.put("port360", portFallback);
            event = ReportJson.buildAbTestEvent(context, CommonUtil.getAppKey(context), "__DC_Network_Status__", null,
                    data, isAvailable ? "1" : "0",
                    null, System.currentTimeMillis());
        } catch (Throwable e) {
            CommonUtil.logError("NetworkCheck", "", e);
        }
        // Null when building the event threw.
        return event;
    }

    /**
     * 检测端口连通性
     * @param host
     * @return boolean
     */
    private static boolean checkPort(String host, int port) {
        boolean result = false;
        CommonUtil.logDebug("NetworkCheck", "开始检测端口:host=" + host + ",port=" + port);
        Socket socket = new Socket();
        try {
            socket.setSoTimeout(30000);
            // Blocks up to 30 seconds; any failure, including an unresolved host or a timeout,
            // yields false, and the finally block closes the socket either way.
            socket.connect(new InetSocketAddress(host, port), 30000);
            result = true;
        } catch (Throwable e) {
            CommonUtil.logError("NetworkCheck", "portCheck error", e);
        } finally {
            try {
                socket.close();
            } catch (Throwable e) {
                CommonUtil.logError("NetworkCheck", "portCheck error", e);
            }
        }
        return result;
    }

}
