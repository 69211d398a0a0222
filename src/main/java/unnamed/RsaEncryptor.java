/*
 * Fixes the RSA cipher factory to encrypt mode for a given key provider.
 */
package unnamed;

import javax.crypto.Cipher;

public class RsaEncryptor extends RsaCipherFactory {
    public RsaEncryptor(KeyProvider keyProvider) {
        super(keyProvider, Cipher.ENCRYPT_MODE);
    }
}
