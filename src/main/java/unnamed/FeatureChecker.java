package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Whether an image can be shared: some installed app takes a shared image.
 */
public class FeatureChecker {

    public static boolean isSupported(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        return !context.getPackageManager()
                .queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
