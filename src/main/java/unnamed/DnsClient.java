/*
 * Sends a DNS request payload over UDP to port 53 and, when that fails or is skipped, over HTTP to
 * a configured or default URL. Timing, sizes and a numeric status for each attempt go into
 * DnsQueryInfo objects gathered in a DnsResult. query drives the flow: queryWithTimeout submits a
 * DnsCallable to a shared single-thread executor, which calls back into sendUdpQuery while the
 * caller waits at most the UDP timeout. Because the executor is static, all instances queue their
 * UDP queries on the same thread.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class DnsClient {
    /**
     * Fallbacks for the HTTP endpoint and the UDP server host, used when customUrl or dnsServer is
     * null or empty.
     */
    private static String registerUrl = "http://register.example/showregister", registerHost = "register.example";
    /**
     * A task whose wait timed out keeps running on this single thread until its socket times out,
     * delaying queries queued behind it.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private int httpTimeout;
    private String customUrl;
    private String dnsServer;
    /**
     * Milliseconds; -1 means unset, in which case 1000 ms is used both for the socket and for the
     * caller's wait.
     */
    private int timeout;

    private static String defaultSuffix = "";

    public DnsClient(String customUrl, String dnsServer, int timeout, int httpTimeout) {
        this.customUrl = null;
        this.dnsServer = null;
        this.timeout = -1;
        this.httpTimeout = -1;
        this.customUrl = customUrl;
        this.dnsServer = dnsServer;
        this.timeout = timeout;
        this.httpTimeout = httpTimeout;
    }

    /**
     * Returns the raw reply bytes, or null on any failure such as an unknown host, a send error or
     * a receive timeout; info.costMillis is set only when a reply arrives.
     */
    public byte[] sendUdpQuery(byte[] payload, DnsQueryInfo info) {
        byte[] result = null;
        DatagramSocket socket = null;
        try {
            String queryHost = dnsServer != null && dnsServer.length() > 0 ? dnsServer : registerHost;
            InetAddress hostAddr = InetAddress.getByName(queryHost);
            socket = new DatagramSocket();
            DatagramPacket packet = new DatagramPacket(payload, payload.length, hostAddr, 53);
            if (timeout != -1) {
                socket.setSoTimeout(timeout);
            } else {
                socket.setSoTimeout(1000);
            }
            long startTs = System.currentTimeMillis();
            socket.send(packet);
            // 1472 bytes is the largest UDP payload in a 1500-byte Ethernet frame after 20 bytes
            // of IPv4 and 8 bytes of UDP headers; a longer reply is cut to this size by receive.
            byte[] buffer = new byte[1472];
            packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            long endTs = System.currentTimeMillis();
            info.costMillis = (int) (endTs - startTs);
            // getLength gives the bytes actually received, for example 120, so only that prefix of
            // the 1472-byte buffer is copied out.
            int length = packet.getLength();
            buffer = packet.getData();
            result = new byte[length];
            for (int i = 0; i < length; ++i) {
                result[i] = buffer[i];
            }
            // The socket is closed again in finally; closing an already closed DatagramSocket has
            // no effect.
            socket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return result;
    }

    /**
     * Returns an empty DnsResult when data is null. When force is set and the payload is under
     * 1472 bytes, UDP is tried first and a reply returns at once with status 0 in answer. A failed
     * UDP try is kept in answers with status 108, and the HTTP attempt becomes answer.
     */
    public DnsResult query(byte[] data, boolean force) {
        DnsResult result = new DnsResult();
        if (data != null) {
            int flag = -1;
            DnsQueryInfo udpQueryInfo = new DnsQueryInfo();
            DnsQueryInfo httpQueryInfo = new DnsQueryInfo();
            // small payloads try UDP first, then fall back to HTTP
            if (force && data.length < 1472) {
                udpQueryInfo.data = this.queryWithTimeout(data, udpQueryInfo);
                udpQueryInfo.requestLength = data.length;
                if (udpQueryInfo.data != null) {
                    udpQueryInfo.responseLength = udpQueryInfo.data.length;
                }
                if (udpQueryInfo.data != null) {
                    udpQueryInfo.status = 0;
                    result.answer = udpQueryInfo;
                    return result;
                }
                udpQueryInfo.status = 108;
                // flag records how HTTP was reached, 108 after a failed UDP try and 105 when UDP
                // was skipped; it selects the HTTP status codes below.
                flag = 108;
                result.answers = new ArrayList<DnsQueryInfo>();
                result.answers.add(udpQueryInfo);
            } else {
                flag = 105;
            }
            long startTime = System.currentTimeMillis();
            String url;
            if (customUrl != null && customUrl.length() > 0) {
                url = customUrl;
            } else {
                url = registerUrl;
            }
            // HTTP waits 3000 ms unless an httpTimeout was given.
            int httpTimeoutVal = 3000;
            if (httpTimeout != -1) {
                httpTimeoutVal = httpTimeout;
            }
            AsyncRequest request = new RequestBuilder().url(url).post().body(data).timeout(httpTimeoutVal, TimeUnit.MILLISECONDS).build();
            HttpResponse response = CacheRequestHelper.fetchSync(request);

            long endTime = System.currentTimeMillis();
            httpQueryInfo.costMillis = (int) (endTime - startTime);
            httpQueryInfo.httpCode = response.code();
            httpQueryInfo.requestLength = data.length;
            try {
                // Status mapping: HTTP 200 gives 102 after a UDP failure and 105 otherwise; other
                // codes give 103 or 106; a connect timeout gives 104 or 107; any other exception
                // gives 110. Example: force false with a 200 reply leads to flag 105 and status
                // 105.
                if (httpQueryInfo.httpCode == 200) {
                    httpQueryInfo.data = response.body().bytes();
                    httpQueryInfo.responseLength = httpQueryInfo.data.length;
                    if (flag == 108) {
                        httpQueryInfo.status = 102;
                    } else {
                        httpQueryInfo.status = 105;
                    }
                    httpQueryInfo.dataLength = httpQueryInfo.data.length;
                } else if (flag == 108) {
                    httpQueryInfo.status = 103;
                } else {
                    httpQueryInfo.status = 106;
                }
            } catch (ConnectTimeoutException e) {
                setErrorCode(httpQueryInfo, flag);
            } catch (Exception e) {
                httpQueryInfo.status = 110;
            }
            result.answer = httpQueryInfo;
        }
        return result;
    }

    /**
     * Returns null on timeout or any other failure. The future is not cancelled, so a late UDP
     * reply can still write costMillis into info after this returns.
     */
    public byte[] queryWithTimeout(byte[] data, DnsQueryInfo info) {
        byte[] result = null;
        DnsCallable dnsCallable = new DnsCallable(this, data, info);
        try {
            Future<byte[]> task = executor.submit(dnsCallable);
            // Writing 1000 into the field also changes the socket timeout used by later
            // sendUdpQuery calls.
            if (timeout == -1) {
                timeout = 1000;
            }
            result = task.get(timeout, TimeUnit.MILLISECONDS);
            return result;
        } catch (TimeoutException e) {
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Maps a connect timeout to 104 when UDP had already failed (108) and to 107 otherwise.
     */
    public void setErrorCode(DnsQueryInfo info, int errorType) {
        if (errorType == 108) {
            info.status = 104;
        } else {
            info.status = 107;
        }
    }
}
