/*
 * Extracts a SHA-1 fingerprint string from an Android SslCertificate through reflection. It reads
 * the certificate's private X509 field and calls its private digest helper. The class also holds a
 * static table that maps lowercase APN names to proxy host:port strings.
 */
package unnamed;

import android.net.http.SslCertificate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.HashMap;

public class SslCertUtils {

    private static final String TAG = SslCertUtils.class.getSimpleName();

    /**
     * 这里匹配的key是apn的字符串小写，
     * 在具体机型操作的时候，可以使用小写字符串去匹配map
     */
    private static HashMap<String, String> apnProxyMap;
    static {
        apnProxyMap = new HashMap<String, String>();
        apnProxyMap.put("cmwap", "10.0.0.172:80");
        apnProxyMap.put("uniwap", "10.0.0.172:80");
        apnProxyMap.put("3gwap", "10.0.0.172:80");
        apnProxyMap.put("ctwap", "10.0.0.200:80");
    }

    public static String getCertSha1(SslCertificate cert) {

        try {
            // Looks up SslCertificate's private members by name. If either is absent, or the field
            // holds no X509Certificate, the method returns null.
            Field field = SslCertificate.class.getDeclaredField("mX509Certificate");
            field.setAccessible(true);
            Object value = field.get(cert);
            if (value instanceof X509Certificate) {
                X509Certificate x509Cert = (X509Certificate) value;
                Method method = SslCertificate.class.getDeclaredMethod(
                        "getDigest", X509Certificate.class, String.class);
                method.setAccessible(true);

                // Passing a null receiver works only for a static method. The returned text is
                // whatever format getDigest produces.
                Object result = method.invoke(null, x509Cert, "SHA1");
                if (result instanceof String) {
                    return (String) result;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
