/*
 * Wraps one UDP query so it can run on an executor and be waited on with a timeout; call forwards
 * the stored bytes and info to the client's sendUdpQuery.
 */
package unnamed;

import java.util.concurrent.Callable;

class DnsCallable implements Callable<byte[]> {
    final DnsClient client;
    final byte[] request;
    final DnsQueryInfo info;

    DnsCallable(DnsClient dnsClient, byte[] data, DnsQueryInfo queryInfo) {
        client = dnsClient;
        request = data;
        info = queryInfo;
    }

    @Override
    public byte[] call() {
        return callQuery();
    }

    public byte[] callQuery() {
        return client.sendUdpQuery(request, info);
    }
}
