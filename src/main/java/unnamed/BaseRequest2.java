/*
 * Builds a request's URI, signed URL and parameter list through a RequestUrlBuilder made from the
 * config. Subclasses add their own parameters through the appendParams hook, and the base class
 * adds the common parameters and signs them.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseRequest2 implements RequestSpec {
    protected final Context context;
    protected final PassportConfig config;
    protected final RequestUrlBuilder urlBuilder;

    public BaseRequest2(Context context, PassportConfig config) {
        this.context = context;
        this.config = config;
        this.urlBuilder = new RequestUrlBuilder(config);
    }

    @Override
    public URI getUri() {
        try {
            return this.urlBuilder.buildUri();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getSignedUrl(String method) {
        return this.urlBuilder.buildSignedUrl(this.context, method);
    }

    @Override
    public List<NameValuePair> getParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        appendParams(params);
        this.urlBuilder.addCommonParams(this.context, getMethodName(), params);
        return this.urlBuilder.signParams(params);
    }

    @Override
    public String getPostBody() {
        return null;
    }

    /**
     * This is a hook for subclass parameters. By default it adds nothing.
     */
    protected void appendParams(ArrayList<NameValuePair> arrayList) {
    }
}
