package unnamed;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the account-server address of a PassportConfig and the common, signed parameters of a
 * call: the app id, the method and the format, the provider's extras, and "sig", the md5 of the
 * sorted name=value pairs followed by the app secret.
 */
public class RequestUrlBuilder {
    private final PassportConfig config;

    public RequestUrlBuilder(PassportConfig config) {
        this.config = config;
    }

    public URI buildUri() throws URISyntaxException {
        return new URI("https://" + config.getHost() + "/request.php");
    }

    public void addCommonParams(Context context, String method, List<NameValuePair> params) {
        params.add(new BasicNameValuePair("from", config.getAppId()));
        params.add(new BasicNameValuePair("method", method));
        params.add(new BasicNameValuePair("format", "json"));
        if (config.getParamsProvider() != null) {
            Map<String, String> extras = config.getParamsProvider().getExtraParams(method);
            if (extras != null) {
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    params.add(new BasicNameValuePair(extra.getKey(), extra.getValue()));
                }
            }
        }
    }

    public List<NameValuePair> signParams(List<NameValuePair> params) {
        List<NameValuePair> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair a, NameValuePair b) {
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder text = new StringBuilder();
        for (NameValuePair pair : sorted) {
            text.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        text.append(config.getAppSecret());
        params.add(new BasicNameValuePair("sig", Md5Utils2.md5(text.toString())));
        return params;
    }

    /** The address with the common params of method, signed, as its query. */
    public String buildSignedUrl(Context context, String method) {
        List<NameValuePair> params = new ArrayList<>();
        addCommonParams(context, method, params);
        StringBuilder url = new StringBuilder("https://" + config.getHost() + "/request.php");
        char separator = '?';
        for (NameValuePair pair : signParams(params)) {
            try {
                url.append(separator).append(pair.getName()).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
            separator = '&';
        }
        return url.toString();
    }
}
