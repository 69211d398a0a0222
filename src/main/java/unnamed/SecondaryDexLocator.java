/*
 * Finds the first asset under "jar" whose name starts with a given name and returns its copy in
 * the app's files/multi_dex folder, extracting it when absent. Before extracting, deleteStaleFiles
 * removes every file or folder there that shares the prefix, which clears older copies under other
 * names. extractAsset then copies through a ".tmp" file and renames it into place.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class SecondaryDexLocator {
    private static void deleteStaleFiles(Context context, File dexOutDir, String dexName) {
        if (context == null || dexOutDir == null || !dexOutDir.exists())
            return;
        // Prefix match: with dexName "plugin", both a file "plugin_1.apk" and a folder "plugin_1"
        // are removed; folders go to FileUtils3.deleteRecursively.
        File[] listFiles = dexOutDir.listFiles(new PrefixFilenameFilter(dexName));
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    FileUtils3.deleteRecursively(file);
                }
            }
        }
    }

    private static File extractAsset(Context context, File dexOutDir, String dexName) {
        File dexFile = new File(dexOutDir, dexName);
        // The copy lands under a ".tmp" name first, so an interrupted copy is never taken as
        // finished by the exists checks here and in getSecondaryDexFile.
        if (!dexFile.exists()) {
            File tmpFile = new File(dexOutDir, dexName + ".tmp");
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            //复制文件
            FileUtils3.copyAsset(context, "jar" + File.separator + dexName, tmpFile);
            tmpFile.renameTo(dexFile);
        }
        return dexFile;
    }

    /**
     * Returns null when the asset folder is empty, when no name matches or when any exception
     * occurs; only the first matching asset in listing order is considered.
     */
    public static File getSecondaryDexFile(Context context, String dexName) {
        try {
            //从assets目录中找到该插件
            String[] pluginFiles = context.getAssets().list("jar");
            if (pluginFiles != null && pluginFiles.length > 0) {
                //插件输出目录
                File dexOutDir = new File(context.getFilesDir(), "multi_dex");
                if (!dexOutDir.exists()) {
                    dexOutDir.mkdirs();
                }
                for (String dexFileName : pluginFiles) {
                    if (dexFileName.startsWith(dexName)) {
                        File dexFile = new File(dexOutDir, dexFileName);
                        if (dexFile.exists()) {
                            return dexFile;
                        } else {
                            //删除过期文件
                            deleteStaleFiles(context, dexOutDir, dexName);
                            return extractAsset(context, dexOutDir, dexFileName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
