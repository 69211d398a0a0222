package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** The signing certificates of installed packages, as md5 hex, to tell trusted apps apart. */
public class SignatureHelper {

    /** The md5 of each signature of the package; null when it is not installed. */
    public static String[] getSignatureHashes(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return null;
            }
            String[] hashes = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                hashes[i] = Md5Utils.md5HexOfBytes(signatures[i].toByteArray());
            }
            return hashes;
        } catch (Exception e) {
            return null;
        }
    }
}
