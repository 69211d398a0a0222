/*
 * Encrypts byte arrays with AES in CBC mode with PKCS5 padding and turns the ciphertext into
 * Base64 text, and reverses this for text in the default Base64 alphabet. Each encrypt or decrypt
 * call builds a new Cipher from the same key and IV strings, so either direction works on its own
 * without setup. Text from the URL-safe encoder uses a different alphabet from the one
 * decryptFromBase64 decodes with.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesBase64Codec {

	/**
	 * Returns null when encryption fails; the DEFAULT flag wraps long output, so the text may
	 * contain newlines.
	 */
	public static String encryptToBase64(byte[] bytes) {
		byte[] bEncrypbytes = AesBase64Codec.encrypt(bytes);
		String rString = null;
		if (bEncrypbytes != null) {
			rString = Base64.encodeToString(bEncrypbytes, Base64.DEFAULT);
		}
		return rString;
	}

	/**
	 * URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the text on one line so it can sit in
	 * a URL parameter; null on failure.
	 */
	public static String encryptToUrlSafeBase64(byte[] bytes) {
		byte[] bEncrypbytes = AesBase64Codec.encrypt(bytes);
		String rString = null;
		if (bEncrypbytes != null) {
			rString = Base64.encodeToString(bEncrypbytes, Base64.URL_SAFE | Base64.NO_WRAP);
		}
		return rString;
	}

	/**
	 * Null or empty input returns an empty string, not null; null comes back when decoding gives
	 * no bytes, when decryption fails, or when any exception is thrown. The plaintext is turned
	 * into a String with the platform default charset.
	 */
	public static String decryptFromBase64(String aesAndBase64EncodedText) {

		String resultStr = "";
		try {
			if (!TextUtils.isEmpty(aesAndBase64EncodedText)) {
				byte[] encryData = Base64.decode(aesAndBase64EncodedText,
						Base64.DEFAULT);
				if (null == encryData || encryData.length == 0) {
					return null;
				}
				byte[] decrpbyte = AesBase64Codec.decrypt(encryData);
				if (decrpbyte != null) {
					resultStr = new String(decrpbyte);
				} else {
					return null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultStr = null;
		}

		return resultStr;
	}

	/**
	 * Key and IV bytes come from getBytes() with the default charset; AES needs a 16, 24 or 32
	 * byte key and CBC a 16 byte IV, otherwise init throws and null is returned. A null input also
	 * ends in a caught exception and null.
	 */
	private static byte[] encrypt(byte[] bytes) {
		byte[] rbyte = null;
		String sKey = "YOUR_AES_KEY_16B";
		String ivParameter = "YOUR_AES_IV_16BY";
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
			IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			rbyte = cipher.doFinal(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rbyte;
	}

	private static byte[] decrypt(byte[] sSrc) {
		byte[] rbyte = null;
		String sKey = "YOUR_AES_KEY_16B";
		String ivParameter = "YOUR_AES_IV_16BY";
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
			IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			// getOutputSize can be larger than the real plaintext because padding is only removed
			// inside doFinal, so the result is trimmed to olen: 32 ciphertext bytes that hold a 20
			// byte message give olen 20, and only those 20 bytes are copied.
			byte[] decrypted = new byte[cipher.getOutputSize(sSrc.length)];
			int olen = cipher.doFinal(sSrc, 0, sSrc.length, decrypted, 0);
			rbyte = new byte[olen];
			System.arraycopy(decrypted, 0, rbyte, 0, olen);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rbyte;
	}
}
