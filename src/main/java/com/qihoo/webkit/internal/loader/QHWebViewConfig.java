/*
 * Locates a WebView core APK and records where it lives: each instance holds a base directory, a
 * version string and the APK file. getPackageConfig reads the version from a properties file and
 * expects baseDir/<version>/QihooWebView.apk. If no version is found there, it falls back to a
 * layout where a qwv_ver_ marker file names the version and the APK sits in baseDir itself.
 * getBuildinConfig instead picks a libqwv_ file from the app's native library directory. App
 * updates are detected by comparing the package lastUpdateTime with a value kept in shared
 * preferences, and QhAdapter receives step and error tags as loading proceeds.
 */
package com.qihoo.webkit.internal.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.webkit.internal.QhAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class QHWebViewConfig {
    public static final String DIR_NATIVE_LIBRARY_NAME = "lib/armeabi-v7a";

    public static final String CORE_DIR_NAME = "qihoo_webview";
    public static final String CORE_FILE_NAME = "QihooWebView.apk";

    public static final String CORE_PREF = "qihoo_webview_core_pref";
    /**
     * Key under CORE_PREF holding the lastUpdateTime recorded when the core was last copied; any
     * mismatch is treated as an app update.
     */
    public static final String APP_VERSION_PREF = "QHWebViewConfig.Version";

    private static final String CORE_OPT_DIR_NAME = "opt";
    /**
     * The version is the rest of the marker file's name, e.g. qwv_ver_42 gives version 42.
     */
    public static final String VERSION_FILE_NAME_PREFIX = "qwv_ver_";
    private static final String LIB_QWV_APK_PREFIX = "libqwv_";
    private static final String SEPARATOR = "_";

    /**
     * The main process reads the global file; other processes read the renderer file, which the
     * main process keeps in sync.
     */
    private static final String GLOBAL_CONFIG_FILE_NAME = "global_config.properties";
    private static final String RENDERER_CONFIG_FILE_NAME = "renderer_config.properties";
    private static final String GLOBAL_CONFIG_VERSION = "version";

    /**
     * Null for configs built by getBuildinConfig, so getNativeLibraryDir then returns null.
     */
    private File mBaseDir;
    private File mWebViewApk;
    private String mVersion;

    public QHWebViewConfig(File baseDir, String version, File webViewApk) {
        this.mBaseDir = baseDir;
        this.mVersion = version;
        this.mWebViewApk = webViewApk;
    }

    public File getBaseDir() {
        return mBaseDir;
    }

    public String getVersion() {
        return mVersion;
    }

    public File getWebViewApk() {
        return mWebViewApk;
    }

    public File getNativeLibraryDir() {
        return mBaseDir != null ?
                new File(mBaseDir, DIR_NATIVE_LIBRARY_NAME) :
                null;
    }

    /**
     * Builds <dataDir>/qihoo_webview/<version>, or .../opt when version is empty, creating each
     * level in turn because mkdir does not create parents. Any exception is printed and the
     * directory built so far is returned, so the result is null if getCoreBaseDir returned null.
     */
    public static File getFixedOptDir(Context context, String version) {
        File optDir = null;
        try {
            File svrFile = getCoreBaseDir(context, context.getPackageName());
            if (!svrFile.exists()) {
                svrFile.mkdir();
            }
            if (TextUtils.isEmpty(version)) {
                optDir = new File(svrFile, CORE_OPT_DIR_NAME);
            } else {
                optDir = new File(svrFile, version);
            }

            if (!optDir.exists()) {
                optDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return optDir;
    }

    public File getOptDir() {
        return mBaseDir;
    }

    /**
     * Returns <dataDir>/qihoo_webview for the given package without creating it, or null when the
     * package is not installed.
     */
    public static File getCoreBaseDir(Context context, String pckName) {
        File svrFile = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pckName, 0);
            svrFile = new File(appInfo.dataDir, CORE_DIR_NAME);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return svrFile;
    }

    public static File getVersionFile(String baseDir, boolean isMainProcess) {
        return isMainProcess?
            new File(baseDir, GLOBAL_CONFIG_FILE_NAME):
            new File(baseDir, RENDERER_CONFIG_FILE_NAME);
    }

    /**
     * Layout with no properties file: the version comes from a marker file name in baseDir, and
     * the APK is baseDir/QihooWebView.apk.
     */
    private static QHWebViewConfig getPackageConfig_8_2_1_106(File baseDir) {
        String version = null;

        // list returns null when baseDir is not a readable directory.
        String[] childs = baseDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(VERSION_FILE_NAME_PREFIX);
            }
        });

        QhAdapter.addLoaderStep("d1");
        // With several markers, the first name list returns wins; File.list gives no ordering
        // guarantee.
        if (childs != null && childs.length >= 1) {
            version = childs[0].substring(VERSION_FILE_NAME_PREFIX.length());
        }

        // A marker named exactly qwv_ver_ yields an empty version and is rejected like a missing
        // one.
        if (TextUtils.isEmpty(version)) {
            QhAdapter.addLoaderStep("d2");
            QhAdapter.addException("nv");
            return null;
        }

        File webviewApk = new File(baseDir, CORE_FILE_NAME);

        if (!webviewApk.exists()) {
            QhAdapter.addLoaderStep("d3=" + version);
            QhAdapter.addException("nca");
            return null;
        }

        return new QHWebViewConfig(baseDir, version, webviewApk);
    }

    public static QHWebViewConfig getPackageConfig(File baseDir, boolean isMainProcess) {
        String version = null;

        File versionFile = getVersionFile(baseDir.getAbsolutePath(), isMainProcess);

        // In the main process the version is also copied into the renderer file and made
        // world-readable, so renderer processes read the same version. If the key is missing,
        // setProperty rejects the null value and the Throwable catch swallows it.
        if(versionFile.exists()){
            version = readProperties(versionFile.getPath(), GLOBAL_CONFIG_VERSION);
            if(isMainProcess){
                try {
                    File rendererVersionFile = getVersionFile(baseDir.getAbsolutePath(), false);
                    writeProperties(rendererVersionFile.getAbsolutePath(), GLOBAL_CONFIG_VERSION, version);
                    rendererVersionFile.setReadable(true, false);
                } catch (Throwable e){}
            }
        } else if (!isMainProcess) {
            versionFile = getVersionFile(baseDir.getAbsolutePath(), true);
            if(versionFile.exists()) {
                version = readProperties(versionFile.getPath(), GLOBAL_CONFIG_VERSION);
            }
        }

        if (TextUtils.isEmpty(version)) {
            return getPackageConfig_8_2_1_106(baseDir);
        } else {
            QhAdapter.addLoaderStep("c1");
            // E.g. version 42 gives baseDir/42/QihooWebView.apk, and that subdirectory becomes the
            // config's base dir.
            baseDir = new File(baseDir, version);

            File webviewApk = new File(baseDir, CORE_FILE_NAME);

            if (!webviewApk.exists()) {
                QhAdapter.addLoaderStep("c2=" + version);
                QhAdapter.addException("nca:" + version);
                return null;
            }
            return new QHWebViewConfig(baseDir, version, webviewApk);
        }
    }

    private static QHWebViewConfig getBuildinAssetsConfig(final Context context) {
        if (context.getApplicationInfo() == null) {
            return null;
        }

        File svrFile = new File(context.getCacheDir(), CORE_DIR_NAME);

        if (!svrFile.exists()) {
            svrFile.mkdir();
        }

        File webviewApk = new File(svrFile, CORE_FILE_NAME);

        boolean upgraded = false;

        final long apkVersion = getApkVersion();
        SharedPreferences preferences = context.getSharedPreferences(CORE_PREF, Context.MODE_PRIVATE);
        upgraded = apkVersion != preferences.getLong(APP_VERSION_PREF, 0L);

        if (upgraded && webviewApk.exists()) {
            webviewApk.delete();
        }

        if (!webviewApk.exists()) {
            QhAdapter.extractAsset(context, CORE_FILE_NAME, webviewApk);

            preferences.edit().putLong(APP_VERSION_PREF, apkVersion).apply();
        }

        return new QHWebViewConfig(webviewApk.getParentFile(),
                String.valueOf(apkVersion), webviewApk);
    }

    public static QHWebViewConfig getBuildinConfig(Context context) {
        if (context.getApplicationInfo() == null) {
            return null;
        }

        // Bundled cores live next to the app's native libraries, named libqwv_<version> plus a
        // three-character extension.
        File libDir = new File(context.getApplicationInfo().nativeLibraryDir);
        String[] childs = libDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(LIB_QWV_APK_PREFIX);
            }
        });

        // Null covers a missing or unreadable directory as well as no matching files.
        if (childs == null || childs.length <= 0) {
            return null;
        }

        String fileName = null;
        String version = null;
        // Each name of exactly two underscore-separated parts replaces the previous match, so the
        // last such name wins; names with extra underscores are skipped.
        for (String child : childs) {
            // E.g. libqwv_5.so loses .so to become libqwv_5, which splits into libqwv and 5,
            // giving version 5.
            String[] names = child.substring(0, child.length() - 3).split(SEPARATOR);
            if (names.length == 2) {
                version = names[1];
                fileName = child;
            }
        }

        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        File webviewApk = new File(libDir, fileName);

        if (!webviewApk.exists()) {
            return null;
        }

        // Only on API 20 and below, the APK is copied into a per-version directory under the data
        // dir whenever the stored update time differs.
        if (Build.VERSION.SDK_INT <= 20) {
            final long apkVersion = getApkVersion();

            SharedPreferences preferences = context.getSharedPreferences(CORE_PREF, Context.MODE_PRIVATE);
            boolean upgraded = apkVersion != preferences.getLong(APP_VERSION_PREF, 0L);

            if (upgraded) {
                File fixedOptDir = getFixedOptDir(context, version);

                File newApk = new File(fixedOptDir, CORE_FILE_NAME);

                QhAdapter.copyFile(webviewApk, newApk);

                webviewApk = newApk;

                // Storing the new time makes later calls skip the copy until the next app update.
                preferences.edit().putLong(APP_VERSION_PREF, apkVersion).apply();
            }
        }

        // No base dir is recorded, so getNativeLibraryDir returns null for this config.
        return new QHWebViewConfig(null, version, webviewApk);
    }

    /**
     * Uses the package's lastUpdateTime in milliseconds as a version stamp; it changes on each
     * install or update. An unknown package is rethrown unchecked.
     */
    private static long getApkVersion() {
        final Context ctx = QhAdapter.getApplicationContext();
        PackageManager pm = ctx.getPackageManager();

        try {
            return pm.getPackageInfo(ctx.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Recursively grants read and execute to all users (ownerOnly false) on coreDir and every file
     * and subdirectory beneath it. listFiles returns null for a non-directory or I/O error, ending
     * that branch.
     */
    public static void exportCoreBaseDir(Context ctx, File coreDir) {
        coreDir.setExecutable(true, false);
        coreDir.setReadable(true, false);

        File[] childs = coreDir.listFiles();
        if (childs == null) {
            return;
        }

        for (File child : childs) {
            if (child.isDirectory()) {
                exportCoreBaseDir(ctx, child);
            } else {
                child.setExecutable(true, false);
                child.setReadable(true, false);
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable or lacks the key; I/O errors are
     * printed, not thrown.
     */
    private static String readProperties(String filePath, String proName){
        Properties properties = new Properties();
        InputStream in = null;
        String proValue = null;

        try {
            in = new FileInputStream(filePath);
            properties.load(in);
            proValue = properties.getProperty(proName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return proValue;
    }

    /**
     * Read-modify-write: existing keys are loaded first so they survive, then the whole file is
     * rewritten. Returns false only when writing fails; a null value makes setProperty throw.
     */
    private static boolean writeProperties(String filePath, String proName, String proValue){
        FileInputStream in = null;
        FileOutputStream out = null;
        Properties properties = new Properties();

        try {
            in = new FileInputStream(filePath);
            properties.load(in);
        } catch (IOException e) {
            // a missing or unreadable file starts from empty properties
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        properties.setProperty(proName, proValue);

        try {
            out = new FileOutputStream(filePath);
            properties.store(out, null);
        }catch (IOException e) {
            e.printStackTrace();
            return false;
        }finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
