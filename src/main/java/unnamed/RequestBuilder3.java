package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * An account-server call of the given method with the parameters the caller adds; the common
 * parameters and the signature are added by BaseRequest2.
 */
public class RequestBuilder3 extends BaseRequest2 {
    private final String methodName;
    private final ArrayList<NameValuePair> params = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RequestBuilder3(Context context, PassportConfig config, String methodName) {
        super(context, config);
        this.methodName = methodName;
    }

    public RequestBuilder3 addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
        return this;
    }

    /** The signed-in session, sent as the "sc" and "uc" parameters as at login. */
    public RequestBuilder3 addCookies(String sessionCode, String sessionId) {
        return addParam("sc", sessionCode).addParam("uc", sessionId);
    }

    public RequestBuilder3 addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getMethodName() {
        return methodName;
    }

    @Override
    protected void appendParams(ArrayList<NameValuePair> list) {
        list.addAll(params);
    }
}
