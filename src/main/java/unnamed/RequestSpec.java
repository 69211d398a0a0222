package unnamed;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * An account-server call as BaseRequestTask sends it: the URI, the signed parameters and an
 * optional body.
 */
public interface RequestSpec {
    URI getUri();

    String getSignedUrl(String method);

    List<NameValuePair> getParams();

    String getPostBody();

    /** The server method, e.g. "UserIntf.login". */
    String getMethodName();
}
