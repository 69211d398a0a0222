package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals data for SafeUtils.sealData. A fresh 32-byte key-and-iv is drawn for each message and sent
 * after the cipher text; the AES key is derived from the shared raw key, the token and that
 * key-and-iv, so only a holder of the raw key can open the message.
 */
public class KeyedCipher {

    private final byte[] token;
    private final byte[] keyAndIv;

    public KeyedCipher(byte[] token, byte[] keyAndIv) {
        this.token = token;
        this.keyAndIv = keyAndIv;
    }

    /** Fills aesKeyAndIv with random bytes and copies them to encodeKeyAndIv, the copy the cipher uses. */
    public static boolean fillKeyIv(byte[] aesKeyAndIv, byte[] encodeKeyAndIv) {
        if (aesKeyAndIv == null || encodeKeyAndIv == null || aesKeyAndIv.length != 32
                || encodeKeyAndIv.length != 32) {
            return false;
        }
        new SecureRandom().nextBytes(aesKeyAndIv);
        System.arraycopy(aesKeyAndIv, 0, encodeKeyAndIv, 0, 32);
        return true;
    }

    public byte[] encrypt(byte[] data, byte[] rawKey, byte[] token, byte[] keyAndIv)
            throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(rawKey);
        digest.update(token != null ? token : this.token);
        digest.update(keyAndIv != null ? keyAndIv : this.keyAndIv);
        byte[] key = new byte[16];
        System.arraycopy(digest.digest(), 0, key, 0, 16);
        byte[] iv = new byte[16];
        System.arraycopy(keyAndIv != null ? keyAndIv : this.keyAndIv, 16, iv, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
