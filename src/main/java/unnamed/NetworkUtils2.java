/*
 * Three independent static helpers that share no state. isLocalUrl tests whether a URL's host is a
 * dotted numeric address beginning with 10 or 192. stripQbciParam removes the "_qbci_" query
 * parameter from a request URL for one fixed host and stores the shortened URL in the request's
 * extraInfo. isNetworkAvailable asks the Android ConnectivityManager whether an active network is
 * usable. Each method catches its own exceptions, prints the stack trace and returns false instead
 * of throwing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URI;

public class NetworkUtils2 {

	/**
	 * The bare name is compared with parsed parameter names, while the "=" form below locates
	 * where the parameter starts in the raw URL string.
	 */
	private static final String QBCI_PARAM_KEY_STR = "_qbci_";
    private static final String QBCI_PARAM_KEY_KEY = "_qbci_=";
    
    public static final boolean isLocalUrl(String url) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                // URI.create throws on malformed input, and the catch turns that into false.
                URI uri = URI.create(url);
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    if (host.matches("^10\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}$")) {
                        result = true;
                    } else if (host.matches("^192\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}$")) {
                        result = true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Returns true only when the URL carries a non-empty _qbci_ value and a shortened copy was
     * written to qRequest.extraInfo; qRequest.url itself is never changed.
     */
    public static final boolean stripQbciParam(QueryRequest qRequest){
    	boolean hasQbciParam = false;
        try {
        	if (null == qRequest || null == qRequest.url || TextUtils.isEmpty(qRequest.url)) {
        		return false;
        	}
            
            URI uri = URI.create(qRequest.url);
            String host = uri.getHost();
            
            if(!"map.portal.example".equals(host)){
            	return false;
            }
            
            String param = uri.getQuery();
            
            if (TextUtils.isEmpty(param)) {
                return false;
            }
            
            // Only the first parameter named _qbci_ is used; "_qbci_=" with an empty value splits
            // into one element and is skipped, so such a URL is left alone.
            String[] allParams = param.split("&");
            String qbci = null;
            for (String aParam : allParams) {
                String[] val = aParam.split("=");
                if(val.length >= 2){
                    if(QBCI_PARAM_KEY_STR.equals(val[0])){
                        qbci = val[1];
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(qbci)) {
                hasQbciParam = true;
                // The position is searched again in the raw URL string rather than taken from the
                // parsed query.
                int startIndexOfQbci = qRequest.url.indexOf(QBCI_PARAM_KEY_KEY);
                if (startIndexOfQbci == -1) {
                    hasQbciParam = false;
                } else {
                    int endIndexOfQbci = qRequest.url.indexOf("&", startIndexOfQbci + QBCI_PARAM_KEY_KEY.length());
                    if (endIndexOfQbci != -1) {
                        // Example: "...?a=1&_qbci_=x&b=2" becomes "...?a=1&b=2", because the "&"
                        // after the value is dropped together with the parameter.
                        qRequest.extraInfo = qRequest.url.substring(0, startIndexOfQbci) + qRequest.url.subSequence(endIndexOfQbci + 1, qRequest.url.length());
                    } else {
                        // A start at index 0 leaves no preceding separator to cut, so the method
                        // reports false.
                        if (startIndexOfQbci <= 0) {
                            hasQbciParam = false;
                        } else {
                            // When _qbci_ is the last parameter, the character before it ("&" or
                            // "?") is cut as well, so "...?a=1&_qbci_=x" becomes "...?a=1".
                            qRequest.extraInfo = qRequest.url.substring(0, startIndexOfQbci - 1);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return hasQbciParam;
    }
	
	public static boolean isNetworkAvailable(Context context) {
        boolean netAvaliable = false;
        try {
            // getSystemService may return null, which leaves info null and the result false.
            ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            if (null != connectivity){
                info = connectivity.getActiveNetworkInfo();
            }
            // An active network whose isAvailable() is false also counts as unavailable.
            if (info == null || !info.isAvailable()) {
                netAvaliable = false;
            } else {
                netAvaliable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            netAvaliable = false;
        }
        return netAvaliable;
    }

}
