/*
 * Produces random material for AES: either a 16-byte random array or the encoded bytes of a new
 * AES key of a requested bit size.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

public class AesKeyUtil {

    public static byte[] generateRandomBytes() {
        byte[] b = new byte[16];
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            sr.nextBytes(b);
        } catch (NoSuchAlgorithmException e) {
            // If the SHA1PRNG algorithm is unavailable, the platform default SecureRandom fills
            // the same array, so that exception never reaches the caller.
            new SecureRandom().nextBytes(b);
        }
        return b;
    }

    public static byte[] generateAesKey(int bits) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(bits, new SecureRandom());
        return kgen.generateKey().getEncoded();
    }
}
