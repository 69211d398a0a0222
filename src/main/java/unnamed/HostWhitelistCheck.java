/*
 * Runs once the host list is available and reports to the wrapped callback under the original URL.
 * A host that matches no listed suffix is passed on through onResult, and a matching host goes to
 * deliverError.
 */
package unnamed;

import java.util.HashSet;

final class HostWhitelistCheck extends CallbackBase {
    final String host;
    final CallbackBase callback;
    final String url;

    HostWhitelistCheck(String pHost, CallbackBase callback, String url) {
        this.host = pHost;
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void handleFailure(Object key, String error) {
        reportFailure((String) key, error);
    }

    @Override
    protected void start(String key, String path) {
        HashSet<String> AdWhiteList = (HashSet<String>)getValue();

        if(!HostFilter.matchesSuffix(host, AdWhiteList)){
            callback.onResult(url, "host not in whitelist");
        } else {
            reportFailure("", "host not in blacklist!");
        }
    }

    /**
     * Errors always carry the URL rather than the key, so the caller can tie them to its request.
     */
    protected void reportFailure(String key, String error) {
        callback.deliverError(url, error);
    }

}
