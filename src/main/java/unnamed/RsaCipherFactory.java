/*
 * Creates a new RSA cipher with PKCS#1 padding on each request, initialized in a fixed mode with
 * the key from a KeyProvider.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

class RsaCipherFactory {

    private final KeyProvider keyProvider;
    private final int cipherMode;

    protected RsaCipherFactory(KeyProvider keyProvider, int cipherMode) {
        this.keyProvider = keyProvider;
        this.cipherMode = cipherMode;
    }

    public Cipher getCipher()
            throws InvalidKeyException,
                   NoSuchAlgorithmException,
                   InvalidKeySpecException,
                   NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The key is fetched on every call, so any failure in the provider reaches the caller here
        // as a checked exception.
        cipher.init(cipherMode, keyProvider.getKey());
        return cipher;
    }

}
