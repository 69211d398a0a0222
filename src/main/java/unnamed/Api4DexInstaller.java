package unnamed;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

/**
 * API 4–13: the loader is a PathClassLoader that keeps its class path as a string plus parallel
 * arrays of paths, files, zips and dex files. Each dex file is appended to all of them; its
 * optimized copy is written beside it.
 */
final class Api4DexInstaller {
    static void installDexes(ClassLoader loader, List<? extends File> dexFiles)
            throws IllegalAccessException, NoSuchFieldException, IOException {
        int size = dexFiles.size();
        Field pathField = MultiDexInstaller.findField(loader, "path");
        StringBuilder path = new StringBuilder((String) pathField.get(loader));
        String[] extraPaths = new String[size];
        File[] extraFiles = new File[size];
        ZipFile[] extraZips = new ZipFile[size];
        DexFile[] extraDexs = new DexFile[size];
        for (int i = 0; i < size; i++) {
            File dexFile = dexFiles.get(i);
            String entryPath = dexFile.getAbsolutePath();
            path.append(':').append(entryPath);
            extraPaths[i] = entryPath;
            extraFiles[i] = dexFile;
            extraZips[i] = new ZipFile(dexFile);
            extraDexs[i] = DexFile.loadDex(entryPath, entryPath + ".dex", 0);
        }
        pathField.set(loader, path.toString());
        MultiDexInstaller.expandFieldArray(loader, "mPaths", extraPaths);
        MultiDexInstaller.expandFieldArray(loader, "mFiles", extraFiles);
        MultiDexInstaller.expandFieldArray(loader, "mZips", extraZips);
        MultiDexInstaller.expandFieldArray(loader, "mDexs", extraDexs);
    }
}
