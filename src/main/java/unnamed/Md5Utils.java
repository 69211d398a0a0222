/*
 * Computes MD5 digests of strings, byte arrays and files, and renders most of them as hex in upper
 * or lower case. The methods differ in how they encode input and in what they return on failure:
 * null, an empty string or the input itself. Callers must therefore check each method's contract.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private final static char[] HEX_UPPER = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private final static char[] HEX_LOWER = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Hashes the string bytes in the platform default charset. Returns null when s is null or
	 * hashing fails.
	 */
	public final static String md5Upper(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = s.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte widens to a sign-extended int, and masking after the shift keeps only
				// the high nibble. For example, 0xAB (-85) becomes 0xFFFFFFAB, shifts to
				// 0x0FFFFFFA, and masks to 0xA.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 字符串ｍｄ５
	 * 
	 * @param s
	 * @return
	 */
	public static String md5Lower(String s) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(s.getBytes());
			byte[] md = md5.digest();

			StringBuffer hexValue = new StringBuffer("");
			for (int i = 0; i < md.length; i++) {
				int val = ((int) md[i]) & 0xff;
				// toHexString drops leading zeros, so values under 16 get a padding zero: 0x0A
				// becomes "0a".
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * * byte[] -> String hex
	 * 
	 * @param data
	 * @return
	 */
	public static String md5HexOfBytes(byte[] data) {
		// If hashing fails before the loop, an empty string is returned.
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			byte byteResult[] = messageDigest.digest();
			for (int i = 0; i < byteResult.length; i++) {
				String digStr = Integer.toHexString(0xff & byteResult[i]);
				sb.append(digStr.length() < 2 ? ("0" + digStr) : digStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * * byte[] -> byte[]
	 * 
	 * @param data
	 * @return
	 */
	public static byte[] md5Bytes(byte[] data) {
		// Returns the raw 16-byte digest, or null on failure.
		byte[] result = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			result = messageDigest.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 校验文件的MD5值
	 * 
	 * @param file
	 * @return
	 */
	public static String md5OfFile(File file) {
		int bufferLength = 1024;
		InputStream fis = null;
		String md5Str = null;
		try {
			fis = new FileInputStream(file);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[bufferLength];
			// Reads 1024-byte chunks until read returns -1 at end of file, and feeds only the
			// bytes actually read.
			for (int length = 0; (length = fis.read(buffer)) > 0;) {
				digest.update(buffer, 0, length);
			}
			byte[] md5Bytes = digest.digest();
			// Produces upper-case hex, unlike md5OfFilePath. Returns null if opening or reading
			// the file fails.
			md5Str = toUpperHex(md5Bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream on every path, including failure.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return md5Str;
	}

	public static String md5OfFilePath(String filePath) {

		StringBuffer result = new StringBuffer();
		InputStream fin = null;
		try {
			fin = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int numRead = 0;
			while ((numRead = fin.read(buffer)) > 0) {
				digest.update(buffer, 0, numRead);
			}
			byte[] bb = digest.digest();
			for (int i = 0; i < bb.length; i++) {
				// Adding 0x100 forces three hex digits, and dropping the first leaves a two-digit
				// pair: 0x0A gives 0x10A, then "10a", then "0a".
				result.append(Integer.toString((bb[i] & 0xff) + 0x100, 16)
						.substring(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns lower-case hex, or an empty string if the file cannot be opened or read.
		return result.toString();
	}

	/**
	 * hex strings for bytes in upper case
	 * 
	 * @param bytes
	 * @return
	 */
	private static String toUpperHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; ++i) {
			// Masking with 0xf0 yields an int from 0 to 240, so the shift gives the high nibble
			// with no sign bits.
			sb.append(Md5Utils.HEX_UPPER[(bytes[i] & 0xf0) >> 4]);
			sb.append(Md5Utils.HEX_UPPER[bytes[i] & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * 字符串先转换成utf-8编码，然后进行ｍｄ５
	 * 
	 * @param s
	 * @return
	 */
	public static String md5Utf8Lower(String s) {
		// Null or empty input is returned unchanged, and any failure below also returns the
		// original string instead of a hash.
		if (s == null || s.length() <= 0) {
			return s;
		}
		String md5Str = s;
		try {
			// Encoding as UTF-8 makes the hash independent of the platform default charset, unlike
			// md5Upper and md5Lower.
			byte[] data = s.getBytes("utf-8");
			if (data.length > 0) {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(data);
				md5Str = toLowerHex(digest.digest());
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5Str;
	}

	private static String toLowerHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; ++i) {
			sb.append(Md5Utils.HEX_LOWER[(bytes[i] & 0xf0) >> 4]);
			sb.append(Md5Utils.HEX_LOWER[bytes[i] & 0xf]);
		}
		return sb.toString();
	}
}
