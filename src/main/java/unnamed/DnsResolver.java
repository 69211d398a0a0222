/*
 * Sends a payload through a protocol object chosen by whether a session is cached for the key set.
 * Without a cached session, a fresh V6Protocol request is made. With one, a LegacyProtocol reuses
 * the cached key and id; if that returns no data while reporting version 2, a new V6Protocol
 * request is made instead. The shorter overloads supply 1000 ms send and 10000 ms receive timeouts
 * and idled false.
 */
package unnamed;

public class DnsResolver {
    private static final String TAG = DnsResolver.class.getSimpleName();

    private int flags;
    private byte[][] keys;

    public DnsResolver() {
        this.flags = 0xb;
    }

    /**
     * Returns null when data is null; otherwise returns the result of the last protocol request
     * made.
     */
    public DnsResult send(byte[] data, boolean idled, String host, String path, int sendTimeout, int recvTimeout) {
        DnsResult result = null;
        if (data != null) {
            CachedSession session = V6Protocol.getCachedSession(keys);
            if (session == null) {
                V6Protocol protocol = new V6Protocol(keys);
                result = protocol.request(data, idled, host, path, sendTimeout, recvTimeout, (byte) flags);
            } else {
                byte[] sessionKey = session.sessionKey;
                byte[] sessionId = session.sessionId;
                LegacyProtocol protocol = new LegacyProtocol(sessionKey, sessionId);
                result = protocol.request(data, idled, host, path, sendTimeout, recvTimeout, (byte) flags);
                DnsQueryInfo queryInfo = result.answer;
                if (queryInfo.data == null && protocol.getVersion() == 2) {
                    V6Protocol newProtocol = new V6Protocol(keys);
                    result = newProtocol.request(data, idled, host, path, sendTimeout, recvTimeout, (byte) this.flags);
                }
            }
        }
        return result;
    }

    public DnsResult send(byte[] data, boolean idled, String host, String path) {
        return send(data, idled, host, path, 1000, 10000);
    }

    public DnsResult send(byte[] data, String host, String path) {
        return send(data, false, host, path);
    }
}
