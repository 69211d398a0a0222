// Stand-in for the Android platform's org.apache.http.impl.client.DefaultHttpClient, which the update check
// (component/update/UpdateManager) builds. On the class path it takes the place of httpclient 4.5's class of this
// name: Android's copy plans each route through the system proxy settings, which httpclient 4.5's ignores, so this
// one does as Android's does and the stand-in server that those settings name answers the check.
package org.apache.http.impl.client;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;
import org.apache.http.params.SyncBasicHttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestTargetHost;
import org.apache.http.protocol.RequestUserAgent;

public class DefaultHttpClient extends AbstractHttpClient {
    public DefaultHttpClient(HttpParams params) {
        super(null, params);
    }

    @Override
    protected HttpParams createHttpParams() {
        return new SyncBasicHttpParams();
    }

    @Override
    protected BasicHttpProcessor createHttpProcessor() {
        BasicHttpProcessor processor = new BasicHttpProcessor();
        processor.addInterceptor(new RequestContent());
        processor.addInterceptor(new RequestTargetHost());
        processor.addInterceptor(new RequestUserAgent());
        return processor;
    }

    @Override
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
