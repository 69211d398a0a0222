package unnamed;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

/**
 * Supplies the key used to initialize a cipher.
 */
interface KeyProvider {
    /**
     * Called once for every cipher RsaCipherFactory creates.
     */
    Key getKey() throws NoSuchAlgorithmException, InvalidKeySpecException;
}
