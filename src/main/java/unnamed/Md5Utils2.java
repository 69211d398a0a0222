/*
 * Returns the MD5 of a string's default-charset bytes as 32 lowercase hex digits, or null on any
 * exception, including a null input.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Utils2 {

    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                int v = aHash;
                // Maps the signed byte into 0..255 and pads values below 16, so -1 gives "ff" and
                // 10 gives "0a".
                if (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (Exception e) {
        }
        return null;
    }

}
