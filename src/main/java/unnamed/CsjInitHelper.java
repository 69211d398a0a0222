/*
 * Finds a secondary dex by file-name prefix and installs it with MultiDexInstaller, recording
 * success in a flag that TorchInitTask checks before loading Torch. installDex returns false when
 * no file exists or installation throws. The flag is set only after a successful install.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.csj.TTAdManagerProxy;

import java.io.File;
import java.lang.ref.WeakReference;

public class CsjInitHelper {

    private static volatile boolean initialized = false;

    private static volatile boolean loading = false;

    private static volatile boolean initializing = false;

    private static TTAdManagerProxy ttAdManager;

    private static WeakReference<View> adViewRef;

    public static boolean installDex(Context context) {
        boolean success = true;
        // The prefix picks which secondary dex to look for; a null or missing file returns false
        // without any install.
        File dexFile = SecondaryDexLocator.getSecondaryDexFile(context, "combine-open_ad_sdk_");

        if (dexFile != null && dexFile.exists()) {
            try {
                MultiDexInstaller.install(context, dexFile);
                initialized = true;
            } catch (Throwable e) {
                // install mod dex failed.
                e.printStackTrace();
                AdLog.error("Csj-init", "MultiDex install error: ", e);
                success = false;
            }
        } else {
            success = false;
        }

        return success;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized TTAdManagerProxy getTtAdManager() {
        return ttAdManager;
    }

    public static void setAdView(View view) {
        // Held weakly so the view can still be garbage collected.
        adViewRef = new WeakReference<>(view);
    }
}
