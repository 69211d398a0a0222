/*
 * Loads dex files packed in an archive into the app's class loader. install checks the SDK level
 * and calls doInstall. doInstall records the archive once per process, unzips its matching dex
 * entries into a folder named after the archive, and passes them with an "opt" cache folder to
 * installSecondaryDexes, which picks an installer class by SDK level. findField, findMethod and
 * expandFieldArray are the reflection helpers those installer classes call. installedApks is the
 * only shared state and is guarded by its own monitor.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MultiDexInstaller {
    private static final String TAG = "AD-MultiDex";
    static final String DEX_PREFIX = "classes.";
    static final String DEX_SUFFIX = ".dex";
    /**
     * Archives already handled in this process; File equality compares path strings, so one
     * archive reached through two different path strings counts twice.
     */
    private static final Set<File> installedApks = new HashSet<>();

    static Field findField(Object instance, String name) throws NoSuchFieldException {
        return findFieldIn(instance, name);
    }

    static Method findMethod(Object instance, String name, Class[] parameterTypes)
            throws NoSuchMethodException {
        return findMethodIn(instance, name, parameterTypes);
    }

    static void expandFieldArray(Object instance, String fieldName, Object[] extraElements)
            throws IllegalAccessException, NoSuchFieldException {
        expandFieldArrayIn(instance, fieldName, extraElements);
    }

    /**
     * Any exception from doInstall is logged and rethrown as a RuntimeException carrying only its
     * message. A normal return also covers the cases of an archive seen before, an empty
     * extraction and a null class loader.
     */
    public static void install(Context context, File secondaryDexFile) {
        AdLog.printInfo(TAG, "Installing " + secondaryDexFile.getAbsolutePath());
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 4) {
            throw new RuntimeException("MultiDex installation failed. SDK " + sdkInt
                    + " is unsupported. Min SDK version is " + 4 + ".");
        } else {
            Throwable throwable = null;
            try {
                doInstall(context, secondaryDexFile);
            } catch (Exception e) {
                AdLog.error(TAG, "MultiDex installation failure", e);
                throwable = e;
            }
            if (throwable != null) {
                throw new RuntimeException("MultiDex installation failed ("
                        + throwable.getMessage() + ").");
            } else {
                AdLog.printInfo(TAG, "install done");
            }
        }
    }

    private static void doInstall(Context context, File sourceApk)
            throws IOException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        // Holding the lock for the whole install runs concurrent calls one at a time; a second
        // call for the same archive waits, then stops at the contains check.
        synchronized (installedApks) {
            if (!installedApks.contains(sourceApk)) {
                // The archive is marked before any work, so a later call with the same File does
                // nothing even if this one threw.
                installedApks.add(sourceApk);
                ClassLoader loader;
                try {
                    loader = context.getClassLoader();
                } catch (RuntimeException e) {
                    AdLog.warn(TAG, "Failure while trying to obtain Context class loader. "
                            + "Must be running in test mode. Skip patching.", e);
                    return;
                }
                if (loader == null) {
                    AdLog.error(TAG, "Context class loader is null. Must be running in test mode. "
                            + "Skip patching.");
                } else {
                    //插件解压缩目录
                    String apkName = sourceApk.getName();
                    // Only a four-character extension is stripped: "plugin.apk" gives folder
                    // "plugin", while "plugin.jar" keeps its full name.
                    if (apkName.endsWith(".aar")
                            || apkName.endsWith(".zip")
                            || apkName.endsWith(".apk")) {
                        apkName = apkName.substring(0, apkName.length() - 4);
                    }
                    // The extract folder and its "opt" subfolder sit beside the archive; if they
                    // cannot be created, extraction fails and the list of dex files comes back
                    // empty.
                    File secondaryFolder = new File(sourceApk.getParentFile(), apkName);
                    if (!secondaryFolder.exists()) {
                        secondaryFolder.mkdirs();
                    }
                    //优化缓存目录
                    File optimizerDexFile = new File(secondaryFolder, "opt");
                    if (!optimizerDexFile.exists())
                        optimizerDexFile.mkdirs();
                    //解压缩插件中的dex文件
                    List<File> secondaryDexFiles = extractDexes(context,
                            sourceApk, secondaryFolder);
                    AdLog.error(TAG, "extractDexes files: ", secondaryDexFiles);
                    //将dex文件安装到指定的启动器
                    installSecondaryDexes(loader, optimizerDexFile, secondaryDexFiles);
                }
            }
        }
    }

    private static void installSecondaryDexes(ClassLoader loader, File dexOptimizeCache,
            List<? extends File> dexFiles)
            throws IOException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException,
            InvocationTargetException {
        // An empty list, as after a failed extraction, installs nothing and raises no error.
        if (!dexFiles.isEmpty()) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Newest branch first: 23 and up uses makePathElements, 19 to 22 the three-argument
            // makeDexElements, 14 to 18 the two-argument one, and anything lower Api4DexInstaller
            // without the cache folder.
            if (sdkInt >= 23) {
                Api23DexInstaller.installDexes(loader, dexFiles, dexOptimizeCache);
            } else if (sdkInt >= 19) {
                Api19DexInstaller.installDexes(loader, dexFiles, dexOptimizeCache);
            } else if (sdkInt >= 14) {
                Api14DexInstaller.installDexes(loader, dexFiles, dexOptimizeCache);
            } else {
                Api4DexInstaller.installDexes(loader, dexFiles);
            }

        }
    }

    /**
     * Dex files already in secondaryFolder are returned without any check, so a folder left by an
     * earlier run is reused as it is; the archive is unzipped only when none match.
     */
    private static List<File> extractDexes(Context context, File sourceApk,
            File secondaryFolder) {
        DexFileFilter filter = new DexFileFilter();
        File[] files = secondaryFolder.listFiles(filter);
        List dexList;
        if (files != null && files.length > 0) {
            //如果指定解压缩目录中不是空的话，直接返回解压缩目录文件数组
            dexList = Arrays.asList(files);
        } else {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(sourceApk);
                //解压缩
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    //dex文件名以classes.开头，并是.dex结尾，才是我们的真正插件
                    if (entry.getName().startsWith(DEX_PREFIX)
                            && entry.getName().endsWith(DEX_SUFFIX)) {
                        extractEntry(zipFile, entry, secondaryFolder);
                    }
                }
            } catch (IOException e) {
                // An I/O error stops extraction. Dex files already extracted before it are
                // removed, so a later run unzips the whole set again.
                AdLog.error(TAG, "extractDexes error! ", e);
                File[] partial = secondaryFolder.listFiles(filter);
                if (partial != null) {
                    for (File partialFile : partial) {
                        partialFile.delete();
                    }
                }
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        AdLog.warn(TAG, "Failed to close resource", e);
                    }
                }
            }
            // Listing again after unzipping picks up whatever was written; a null listing becomes
            // an empty list.
            File[] files1 = secondaryFolder.listFiles(filter);
            if (files1 == null) {
                dexList = new ArrayList();
            } else {
                dexList = Arrays.asList(files1);
            }
        }
        return dexList;
    }

    /**
     * Writes the entry to a temp file in outputDir, then renames it to the entry name, replacing
     * any file already there, so a partly written copy never carries the final name. DexFileFilter
     * rejects the temp file because its name starts with "tmp-".
     */
    private static void extractEntry(ZipFile apk, ZipEntry dexFile, File outputDir)
            throws IOException {
        InputStream in = apk.getInputStream(dexFile);//插件里的dex文件输入流
        File out = File.createTempFile("tmp-", dexFile.getName(), outputDir);
        AdLog.printInfo("AD-MultiDex", "Extracting " + out.getPath());
        if (out.exists()) {
            out.delete();
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(out));

            byte[] buffer = new byte[16384];
            for (int length = in.read(buffer); length != -1; length = in.read(buffer)) {
                bos.write(buffer, 0, length);
            }
            bos.flush();
            File dexOut = new File(outputDir, dexFile.getName());
            if (dexOut.exists()) {
                dexOut.delete();
            }
            if (!out.renameTo(dexOut)) {
                throw new IOException("Failed to rename \"" + out.getAbsolutePath() +
                        "\" to \"" + dexOut.getAbsolutePath() + "\"");
            }
        } finally {
            closeQuietly(in);
            closeQuietly(bos);
            // After a successful rename the temp path no longer exists and this delete does
            // nothing; after a failure it removes the partial temp file.
            out.delete();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AdLog.warn(TAG, "Failed to close resource", e);
            }
        }
    }

    /**
     * getDeclaredField sees only fields declared by that exact class, so the loop climbs
     * superclasses until the name is found; this reaches a private field declared in a parent
     * class from a subclass instance.
     */
    private static Field findFieldIn(Object instance, String name) throws NoSuchFieldException {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Same superclass walk as findFieldIn, matching both the name and the exact parameter types.
     */
    private static Method findMethodIn(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Class clazz = instance.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method " + name + " with parameters "
                + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    /**
     * Replaces the field's array with a new one holding the old elements first and extraElements
     * after: 2 old and 3 extra give length 5, with the extras at indexes 2 to 4. Array.newInstance
     * keeps the original component type, so set receives an array of the field's element type
     * rather than an Object[].
     */
    private static void expandFieldArrayIn(Object instance, String fieldName, Object[] extraElements)
            throws IllegalAccessException, NoSuchFieldException {
        Field jlrField = findFieldIn(instance, fieldName);
        Object[] original = (Object[]) jlrField.get(instance);
        Object[] combined = (Object[]) Array.newInstance(
                original.getClass().getComponentType(), original.length + extraElements.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        System.arraycopy(extraElements, 0, combined, original.length, extraElements.length);
        jlrField.set(instance, combined);
    }
}
