/*
 * Derives a report key as the MD5 of crashTime, mid and a fixed salt encoded in UTF-8, and checks
 * a stored key against a fresh computation.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class CrashSignature {

    /**
     * 计算签名
     */
    static final String computeSignature(CrashReport report) {
        String signature = "";
        try {
            signature = Md5Util.md5((report.getCrashTime() + report.getMid()
                    + "CRASH_SIGNATURE_SALT").getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return signature;
    }

    static boolean verifySignature(CrashReport report) {
        String mKey = report.getKey();
        // A null key fails, and so does any change to crashTime or mid made after signing.
        return mKey != null && mKey.equals(computeSignature(report));
    }
}
