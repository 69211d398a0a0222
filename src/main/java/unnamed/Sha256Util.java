/*
 * Hashes a byte array with the MessageDigest named SHA256 and returns HexUtils.toHex of the
 * digest; an unavailable algorithm is thrown to the caller.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Util {
	public static String sha256(byte[] data) throws NoSuchAlgorithmException {
		MessageDigest m = MessageDigest.getInstance("SHA256");
		m.update(data);
		return HexUtils.toHex(m.digest());
	}
}
