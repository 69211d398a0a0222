/*
 * Hashes a string to a lowercase hex MD5 digest.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util2 {

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes of text, or "" on failure.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(CommonUtil.stringToUtf8Bytes(text));
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer(64);

            for (int i = 0; i < messageDigest.length; i++) {
                // The mask turns a signed byte into 0..255; for example, -1 becomes 255, written
                // "ff".
                int tmp = messageDigest[i] & 0xFF;
                // Values below 16 get a leading zero so each byte yields exactly two characters;
                // for example, 10 gives "0a".
                if (tmp < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(tmp));
            }
            return hexString.toString();

        } catch (Throwable e) {
            CommonUtil.logError("MD5Utility", "getMD5 error", e);
        }
        return "";
    }
}
