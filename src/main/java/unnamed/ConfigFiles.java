/*
 * getConfigDir returns a config folder under the app's private files directory, creating it when
 * missing. The load methods post loaders to the logic pool, and each loader hands a cached file to
 * the callback.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class ConfigFiles {

    public static File getConfigDir(Context context) {
        File dir = new File(context.getFilesDir(), "config");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void loadKeyWords(ResultCallback<File> callback) {
        ThreadPoolManager.getInstance().postLogic(new KeyWordsLoader(callback));
    }

    public static void loadAdWhiteList(ResultCallback<File> callback) {
        ThreadPoolManager.getInstance().postLogic(new AdWhiteListLoader(callback));
    }
}
