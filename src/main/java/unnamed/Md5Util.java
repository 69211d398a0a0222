package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Util {
	/**
	 * Returns MD5 value of the string's bytes in the default charset.
	 * 
	 * @param s The string whose md5 value will be obtained.
	 * @return The MD5 value of string if all is OK, null in case of failure. 
	 */
	public static String md5(String s) {
		// Stays null when hashing fails, including for a null s, whose exception is caught; the
		// byte[] overload returns "" instead.
		String returney = null;
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// Uses the default charset, so non-ASCII text can hash differently where the default
			// differs.
			m.update(s.getBytes());
			returney = HexUtils.toHex(m.digest());
		} catch (Exception e) {
		}
		return returney;
	}
	
	/**
	 * Returns MD5 value of byte array, or: the MD5 hash function digest of the data byte array.
	 * 
	 * @param b The byte array whose MD5 hash value will be obtained.
	 * @return The MD5 value of the data if all is OK, empty string in case of failure. 
	 */
	public static String md5(byte[] b) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");  
			digest.update(b);  
			return HexUtils.toHex(digest.digest());        
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Returns MD5 value of the file at path, in the same hex form as md5, or null if the file
	 * cannot be read.
	 */
	public static String getFileMd5(String path) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			return HexUtils.toHex(digest.digest());
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

}
