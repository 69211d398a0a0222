/*
 * Encrypts a byte array in one call with AES in CBC mode with PKCS5 padding, using a raw key and
 * an initialization vector from the caller. A new Cipher is built on every call, so calls share no
 * state.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {
	public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		SecretKeySpec sks = new SecretKeySpec(key, "AES");
		IvParameterSpec ivkey = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key length must be one AES accepts, and the IV must be 16 bytes, the AES block size;
		// otherwise init throws.
		cipher.init(Cipher.ENCRYPT_MODE, sks, ivkey);
		return cipher.doFinal(data);
	}
}
