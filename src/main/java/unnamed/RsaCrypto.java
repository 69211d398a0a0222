/*
 * Provides RSA helpers. verifySignature checks SHA1withRSA signatures against an X.509 public key,
 * and sha1 hashes UTF-8 text. rsaEncrypt and rsaDecrypt do chunked PKCS#1 work with a public key
 * parsed from text by loadPublicKey. Both run their ciphertext through StringCodec, so the text
 * they exchange must use the same codec mode. Hashing, encryption and decryption return null on
 * failure, while verifySignature and loadPublicKey throw.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCrypto {
    public static final byte[] PUBLIC_KEY = new byte[]{/* X.509-encoded RSA public key */};

    /**
     * A mismatched signature returns false, while malformed key bytes throw instead.
     */
    public static boolean verifySignature(byte[] key, byte[] data, byte[] signature) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        PublicKey keySpec = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        Signature instance = Signature.getInstance("SHA1withRSA");
        instance.initVerify(keySpec);
        instance.update(data);
        return instance.verify(signature);
    }

    public static byte[] sha1(String str) {
        byte[] bArr = null;
        try {
            // The algorithm name SHA selects SHA-1, giving a 20-byte digest.
            return MessageDigest.getInstance("SHA").digest(str.getBytes("UTF8"));
        } catch (Exception e) {
            return bArr;
        }
    }

    public static String rsaEncrypt(String orignText, String key) {
        String str = null;
        try {
            PublicKey aPublic = loadPublicKey("RSA", key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, so the output can be read only with the matching
            // private key.
            cipher.init(1, aPublic);
            byte[] bytes = orignText.getBytes("UTF-8");
            // Plain text is encrypted in 117-byte chunks, each yielding a 128-byte block
            int length = ((bytes.length % 117 == 0 ? 0 : 1) + (bytes.length / 117)) * 128;
            // Example: 250 bytes are two full chunks plus one partial, giving 3 blocks and 384
            // output bytes; 234 bytes give exactly 2 blocks and 256 bytes. The 117 and 128 sizes
            // match PKCS#1 limits for a 1024-bit key.
            byte[] bArr = new byte[length];
            int i = 0;
            int i2 = 0;
            while (i < bytes.length) {
                byte[] bArr2;
                // The last chunk holds only the bytes left, and PKCS#1 padding fills out its
                // block.
                if (i + 117 > bytes.length) {
                    bArr2 = new byte[(bytes.length - i)];
                } else {
                    bArr2 = new byte[117];
                }
                System.arraycopy(bytes, i, bArr2, 0, bArr2.length);
                byte[] doFinal = cipher.doFinal(bArr2);
                System.arraycopy(doFinal, 0, bArr, i2, doFinal.length);
                i += 117;
                i2 += 128;
            }
            // The joined blocks become text through StringCodec mode 3, the same mode rsaDecrypt
            // decodes with.
            str = new String(StringCodec.encode(bArr, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String rsaDecrypt(String encryptRef, String key) {
        String str;
        String str2 = null;
        InputStream byteArrayInputStream = null;
        try {
            PublicKey aPublic = loadPublicKey("RSA", key);
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; with a public key it recovers blocks encrypted under
            // the matching private key.
            instance.init(2, aPublic);
            byteArrayInputStream = new ByteArrayInputStream(StringCodec.decode(encryptRef, 3));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads 128 bytes at a time, the block size rsaEncrypt writes. Each block decrypts on
            // its own, and the plain text is concatenated in order.
            byte[] buf = new byte[128];
            while (true) {
                int read = byteArrayInputStream.read(buf);
                if (read == -1) {
                    break;
                }
                byte[] bArr2;
                // A short read is copied into an exact-size array so doFinal sees no stale bytes
                // from the previous block.
                if (buf.length == read) {
                    bArr2 = buf;
                } else {
                    bArr2 = new byte[read];
                    for (int i = 0; i < read; i++) {
                        bArr2[i] = buf[i];
                    }
                }
                byteArrayOutputStream.write(instance.doFinal(bArr2));
            }
            str = new String(byteArrayOutputStream.toByteArray(), "utf-8");
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            str2 = str;
        } catch (Exception e2) {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            return str2;
        } catch (Throwable th) {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e222) {
                    e222.printStackTrace();
                }
            }
            throw th;
        }
        return str2;
    }

    public static PublicKey loadPublicKey(String alg, String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Strip the PEM header and footer lines
        if (key != null && key.contains("-BEGIN")) {
            // Example: "H\nAAA\nBBB\nF\n" first becomes "AAA\nBBB\nF", and the next cut at its
            // last newline leaves "AAA\nBBB". The footer must be followed by a newline for this to
            // work.
            key = key.substring(key.indexOf("\n") + 1, key.lastIndexOf("\n"));
            key = key.substring(0, key.lastIndexOf("\n"));
        }
        // The body left, inner line breaks included, is decoded by StringCodec mode 0 before
        // parsing.
        return KeyFactory.getInstance(alg).generatePublic(new X509EncodedKeySpec(StringCodec.decode(key, 0)));
    }
}
