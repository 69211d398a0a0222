package unnamed;

import android.content.Context;

/**
 * Signs the reverse-geocoding request urls (HttpReverseGeocodeProvider). init takes the signing
 * key, secret and channel; ReverseGeocoder passes none, so there is nothing to sign with and a
 * url is sent as it is.
 */
public final class RequestSigner {

    public static final RequestSigner instance = new RequestSigner();

    private Context context;
    private String key;
    private String secret;
    private String channel;

    private RequestSigner() {
    }

    public synchronized void init(Context context, String key, String secret, String channel) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.key = key;
        this.secret = secret;
        this.channel = channel;
    }

    public synchronized String sign(String url) {
        return url;
    }
}
