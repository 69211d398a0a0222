/*
 * Builds an RSA public key from a Base64, X.509-encoded string held in the code, and returns it as
 * the KeyProvider key. The string is decoded and a new key generated on every getKey call; nothing
 * is cached.
 */
package unnamed;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class PublicKeyProvider implements KeyProvider {
    public PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        String publicKeyString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxWpibwt5fMw7s9zhnB3cI1oEbKZAJya+5vGVhUq9jbYoRPfqW4TKICK721Dvoa9hcwJyduTm+AKQmUQRgaRzIxzGWG/UW+POajv3WpWF/aHCZFJoDkxxJJv95XIv1fJKZfTQf/SwKYhhES4+egNEPjMQ2rM/LZNCI72FmhyQGUVPP5Xhz5lNRCfl/UB2cAbiCylopkEHHMvwGWzMTDTz2k4OvKIQAscrXyYFLORFm1uitoxgviWbjzEsEt0Nk3DNgzTOvQHHzO4OynAvDXHc+owx9wQUn98hey9VFUc5YAEuIp5FLgiZG+bMF2VivwHlpdNMpUcsIiwInC7EJeBANQIDAQAB";
        // Flag 0 is android.util.Base64.DEFAULT, which is standard Base64 decoding; malformed
        // input makes decode throw IllegalArgumentException.
        byte[] keyData = Base64.decode(publicKeyString, 0);
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(keyData);
        final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(publicKeySpec);
    }

    @Override
    public Key getKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        return loadPublicKey();
    }
}
