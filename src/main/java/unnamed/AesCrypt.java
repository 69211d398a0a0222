/*
 * Encrypts UTF-8 text to bytes and back with AES in CBC mode, under a key made by hashing a string
 * with SHA-256. Both directions go through deriveKey and the same fixed IV, so decrypt recovers
 * the text only when it is given the string that encrypt used.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCrypt {
	/**
	 * One AES block of 16 bytes, the size CBC needs for its IV.
	 */
	private static final byte[] iv = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static String decrypt(String cipherText, byte[] textBytes) throws GeneralSecurityException {
		try {
			SecretKeySpec newKey = deriveKey(cipherText);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// Mode 2 is Cipher.DECRYPT_MODE, the counterpart of the 1 used in encrypt.
			cipher.init(2, newKey, new IvParameterSpec(iv));
			return new String(cipher.doFinal(textBytes), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogHelper.log("AESCrypt", "UnsupportedEncodingException ", e);
			throw new GeneralSecurityException(e);
		}
	}

	/**
	 * SHA-256 gives 32 bytes for any input, so the key is always AES-256.
	 */
	private static SecretKeySpec deriveKey(String cipherText) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] bytes = cipherText.getBytes("UTF-8");
		digest.update(bytes, 0, bytes.length);
		byte[] key = digest.digest();
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		return secretKeySpec;
	}

	public static byte[] encrypt(String cipherText, String textString) throws GeneralSecurityException {
		try {
			SecretKeySpec newKey = deriveKey(cipherText);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// Mode 1 is Cipher.ENCRYPT_MODE; padding rounds up to whole blocks, e.g. 20 input
			// bytes give 32, and exactly 16 also give 32.
			cipher.init(1, newKey, new IvParameterSpec(iv));
			byte[] results = cipher.doFinal(textString.getBytes("UTF-8"));
			return results;
		} catch (UnsupportedEncodingException e) {
			LogHelper.log("AESCrypt", "UnsupportedEncodingException ", e);
			throw new GeneralSecurityException(e);
		}
	}
}
