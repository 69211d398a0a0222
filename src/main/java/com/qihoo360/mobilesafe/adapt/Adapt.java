/*
 * Decides once per process whether the running app package suits this device, using an INI
 * configuration read from the app's files directory or its assets, whichever has the newer
 * timestamp. The constructor loads that configuration and then matches the device model and the
 * hardware line of /proc/cpuinfo against its sections. It stores the result code and the chosen
 * section's name, package, URL and description in static fields. Each public getter returns those
 * statics and only builds a new instance to run the check when hasCheck is false. getNewInstance
 * clears the singleton, the flag and the parsed configuration so that the next check starts
 * afresh.
 */
package com.qihoo360.mobilesafe.adapt;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;

import unnamed.IniProperties;

public class Adapt {
    /**
     * Set by the constructor. Because every result field is static, any instance reports the same
     * values.
     */
    public static Adapt sAdapter = null;

    private static Context mContext;

    private static final String TAG = "Jar_Adapt";
    /**
     * Every log call in this class is guarded by this flag, so nothing is logged while it is
     * false.
     */
    private static boolean AdaptDebug = false;

    /**
     * Becomes true only at the end of the constructor. While it is true, checkAdaption returns the
     * cached result and does not read the configuration again.
     */
    private static boolean hasCheck = false;
    /**
     * Starts as true and stays true when the configuration has no sections.
     */
    private static boolean isApkRight = true;

    private static final String ADAPTION_CONFIG = "adapter.ini";
    private static final String TIMESTAMP_EXT = ".timestamp";

    private static final String CONFIG_TAG_SECTION_NORMAL = "NORMAL";
    private static final String CONFIG_TAG_SECTION_DEFAULT = "DEFAULT";

    private static final String CONFIG_TAG_CPU_CHECK = "cpu_check";
    private static final String CONFIG_TAG_MODEL_CHECK = "model_check";
    private static final String CONFIG_TAG_NAME = "name";
    private static final String CONFIG_TAG_PACKAGE = "package";
    private static final String CONFIG_TAG_APK_URL = "apk_url";
    private static final String CONFIG_TAG_CPU_INFO = "cpu_info";
    private static final String CONFIG_TAG_MODEL_INFO = "model_info";
    private static final String CONFIG_TAG_DESCRIBE = "describe";

    private static final String SPLIT_REGEX = ",";

    // 运行正式版
    private static final int ADAPTATION_RESULT_PASSED = 0;
    // 运行阉割版
    private static final int ADAPTATION_RESULT_WARNING = 1;
    // 不运行完美版,跳转到阉割版下载页
    private static final int ADAPTATION_RESULT_WARNING_PLUS = 2;
    // 未匹配到设备,使用NORMAL小节的配置
    private static final int ADAPTATION_RESULT_FAILED = 3;

    /**
     * Holds one of the four result constants above. It is only changed by the constructor.
     */
    private static int mAdaptationResult = ADAPTATION_RESULT_PASSED;
    private static String apkName = null;
    private static String apkUrl = null;
    private static String packageName = null;
    private static String apkDsc = null;

    /**
     * Shared parsed configuration. Only getNewInstance replaces it with an empty one.
     */
    private static IniProperties mIniProperties = new IniProperties();

    /**
     * The order of these steps matters. The configuration must be loaded before checkAdaption
     * reads it. hasCheck must be set afterwards, because checkAdaption returns the old cached
     * result if hasCheck is already true.
     */
    public Adapt(Context context) {
        mContext = context.getApplicationContext();
        initAdapterConfig();
        mAdaptationResult = checkAdaption(mContext);
        sAdapter = this;
        hasCheck = true;
    }

    public static Adapt getInstance(Context context) {
        if (null == sAdapter) {
            sAdapter = new Adapt(context);
        }
        return sAdapter;
    }

    // 清空本类的静态对象sAdapter，重新鉴定版本
    public static Adapt getNewInstance(Context context) {
        // Clearing hasCheck is needed as well as clearing sAdapter. Otherwise the new
        // constructor's checkAdaption would return the previous result without looking at the
        // fresh configuration.
        sAdapter = null;
        hasCheck = false;
        mIniProperties = new IniProperties();
        return getInstance(context);
    }

    /**
     * True when the running package is the one the configuration assigns to this device, or when
     * no section applies and the package is the main one. If no check has run yet, a new instance
     * fills the statics before the value is read.
     */
    public boolean isNowMobilesafeRight(Context context) {
        if (hasCheck) {
            if (AdaptDebug) {
                Log.i(TAG, "IsNowMobilesafeRight:" + isApkRight);
            }
            return isApkRight;
        } else {
            sAdapter = new Adapt(context);
            if (AdaptDebug) {
                Log.e(TAG, "IsNowMobilesafeRight:" + isApkRight);
            }
            return isApkRight;
        }
    }

    // mAdaptationResult,0-->运行正式版;1-->运行阉割版;2-->不运行完美版,跳转到阉割版下载页
    public int getAdaptMatchResult(Context context) {
        // Besides codes 0 to 2, this returns 3 when no section matches and the running package is
        // not the main package. In that case the name, package, URL and description come from the
        // NORMAL section.
        if (hasCheck) {
            if (AdaptDebug) {
                Log.i(TAG, "GetAdaptMatchResult:" + mAdaptationResult);
            }
            return mAdaptationResult;
        } else {
            sAdapter = new Adapt(context);
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptMatchResult:" + mAdaptationResult);
            }
            return mAdaptationResult;
        }
    }

    /**
     * The URL comes from the matched section, or from NORMAL for result 3. It stays null if
     * neither branch set it.
     */
    public String getAdaptUrl(Context context) {
        if (hasCheck) {
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptUrl:" + apkUrl);
            }
            return apkUrl;
        } else {
            sAdapter = new Adapt(context);
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptUrl:" + apkUrl);
            }
            return apkUrl;
        }
    }

    /**
     * Fixed at 8, whatever the configuration says.
     */
    public int getAdaptVersion() {
        return 8;
    }

    public String getAdaptName(Context context) {
        if (hasCheck) {
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptName:" + apkName);
            }
            return apkName;
        } else {
            sAdapter = new Adapt(context);
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptName:" + apkName);
            }
            return apkName;
        }
    }

    public String getAdaptPackageName(Context context) {
        if (hasCheck) {
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptPackageName:" + packageName);
            }
            return packageName;
        } else {
            sAdapter = new Adapt(context);
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptPackageName:" + packageName);
            }
            return packageName;
        }
    }

    public String getAdaptDsc(Context context) {
        if (hasCheck) {
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptDsc:" + apkDsc);
            }
            return apkDsc;
        } else {
            sAdapter = new Adapt(context);
            if (AdaptDebug) {
                Log.e(TAG, "GetAdaptDsc:" + apkDsc);
            }
            return apkDsc;
        }
    }

    /**
     * 初始化配置文件
     */
    private void initAdapterConfig() {
        // If neither the files-directory copy nor the asset can be opened, nothing is loaded and
        // the configuration stays as it was. It is empty after construction or after
        // getNewInstance.
        InputStream is = null;
        try {
            is = openLatestInputFile(mContext, ADAPTION_CONFIG);
            if (is != null) {
                mIniProperties.load(is);
            }
        } catch (IOException e) {
            // 读取失败时保留空配置
        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e2) {
                    if (AdaptDebug) {
                        Log.e(TAG, "initAdapterConfig error ", e2);
                    }
                }
            }
        }
    }

    /**
     * 开始鉴定设备
     * 
     * @return 鉴定结果
     */
    private int checkAdaption(Context context) {
        // 先判定CPU号、model
        int adaptResult = ADAPTATION_RESULT_PASSED;
        // Guards against recomputation. The constructor runs this before it sets hasCheck, so this
        // branch only helps if the method is called after a check has already run.
        if (hasCheck) {
            adaptResult = mAdaptationResult;
            return adaptResult;
        } else {
            String sessionsStr = null;
            Iterator<String> it = mIniProperties.getSections();
            // A null section iterator means there is nothing to match against, so the app passes
            // with result 0.
            if (null == it) {
                isApkRight = true;
                return adaptResult;
            }
            String adaptNameTemp = null;
            String adaptPackageNameTemp = null;
            String adpatUrlTemp = null;
            String adaptDscTemp = null;
            boolean isMatch = false;

            // If the device model appears in DEFAULT's model_info, the name, package and URL come
            // from DEFAULT and no section is scanned. isMatch stays false, so the result is then
            // decided by the no-match branch below.
            if (checkModel(mIniProperties.getValue(CONFIG_TAG_SECTION_DEFAULT,
                    CONFIG_TAG_MODEL_INFO))) {
                // 默认机型只设置名称、包名和地址，不算作匹配
                apkName = mIniProperties.getValue(CONFIG_TAG_SECTION_DEFAULT,
                        CONFIG_TAG_NAME);
                packageName = mIniProperties.getValue(CONFIG_TAG_SECTION_DEFAULT,
                        CONFIG_TAG_PACKAGE);
                apkUrl = mIniProperties.getValue(CONFIG_TAG_SECTION_DEFAULT,
                        CONFIG_TAG_APK_URL);
                adaptDscTemp = mIniProperties.getValue(CONFIG_TAG_SECTION_DEFAULT,
                        CONFIG_TAG_DESCRIBE);
            } else {
                // Sections are examined in the order the iterator gives them, and the first one
                // that matches ends the loop. The temporary values are only copied into the
                // statics when isMatch is true.
                while (it.hasNext()) {
                    sessionsStr = it.next();
                    adaptNameTemp = mIniProperties.getValue(sessionsStr,
                            CONFIG_TAG_NAME);
                    String cpuCheck = mIniProperties.getValue(sessionsStr,
                            CONFIG_TAG_CPU_CHECK);
                    adaptPackageNameTemp = mIniProperties.getValue(sessionsStr,
                            CONFIG_TAG_PACKAGE);
                    adpatUrlTemp = mIniProperties.getValue(sessionsStr,
                            CONFIG_TAG_APK_URL);
                    adaptDscTemp = mIniProperties.getValue(sessionsStr,
                            CONFIG_TAG_DESCRIBE);
                    // Only the exact, case-sensitive string "true" turns on a check. The CPU check
                    // sets isMatch and the model check is ORed into it, so either check passing is
                    // enough. For example, if the CPU check fails but the model check succeeds,
                    // isMatch is true.
                    if ("true".equals(cpuCheck)) {
                        boolean isCpuRight = checkCpuInfo(mIniProperties.getValue(
                                sessionsStr, CONFIG_TAG_CPU_INFO));
                        isMatch = checkPlatformInternalMethod(sessionsStr,
                                isCpuRight);
                    }
                    String modelCheck = mIniProperties.getValue(sessionsStr,
                            CONFIG_TAG_MODEL_CHECK);
                    if ("true".equals(modelCheck)) {
                        // A long model list can be continued in model_info_N keys, which are
                        // joined together here.
                        String models = parserModelInfoSection(sessionsStr);
                        boolean isModelRight = checkModel(models);
                        isMatch |= isModelRight;
                    }
                    if (isMatch) {
                        break;
                    }
                }
            }

            if (isMatch) {
                apkName = adaptNameTemp;
                apkUrl = adpatUrlTemp;
                packageName = adaptPackageNameTemp;
                apkDsc = adaptDscTemp;
                if (AdaptDebug) {
                    Log.i(TAG, apkName + " " + apkUrl + " " + packageName + " "
                            + apkDsc);
                }
                // The package names are compared case-insensitively. A matching package gives
                // result 0, the hard-coded main package gives 1, and any other package gives 2.
                // The last two also set isApkRight to false.
                if (context.getPackageName().equalsIgnoreCase(packageName)) {
                    isApkRight = true;
                    adaptResult = ADAPTATION_RESULT_PASSED;
                } else if (context.getPackageName().equalsIgnoreCase(
                        "com.qihoo360.mobilesafe"))// 说明进入了阉割版
                {
                    isApkRight = false;
                    adaptResult = ADAPTATION_RESULT_WARNING;
                } else {
                    isApkRight = false;
                    adaptResult = ADAPTATION_RESULT_WARNING_PLUS;
                }
            } else {
                // 当前包名是主程序包名时直接通过
                if (context.getPackageName().equalsIgnoreCase(
                        "com.qihoo360.mobilesafe")) {
                    // An unmatched device that runs the main package passes, and the name, URL and
                    // package fields keep their previous values.
                    isApkRight = true;
                    adaptResult = ADAPTATION_RESULT_PASSED;
                } else {
                    isApkRight = false;
                    adaptResult = ADAPTATION_RESULT_FAILED;
                    apkName = mIniProperties.getValue(CONFIG_TAG_SECTION_NORMAL,
                            CONFIG_TAG_NAME);
                    packageName = mIniProperties.getValue(CONFIG_TAG_SECTION_NORMAL,
                            CONFIG_TAG_PACKAGE);
                    apkUrl = mIniProperties.getValue(CONFIG_TAG_SECTION_NORMAL,
                            CONFIG_TAG_APK_URL);
                    apkDsc = mIniProperties.getValue(CONFIG_TAG_SECTION_NORMAL,
                            CONFIG_TAG_DESCRIBE);
                }

                if (AdaptDebug) {
                    Log.i(TAG, "isApkRight=" + isApkRight + "mAdaptationResult="
                            + adaptResult);
                }
            }

        }
        return adaptResult;
    }

    /**
     * 解析机型信息，以modelinfo_N结尾的进行分段处理
     * 
     * @param sectionName 设置文件中的某一小节
     * @return 机型信息
     */
    private String parserModelInfoSection(String sectionName) {
        // Example: with model_info "A,B,modelinfo_2", the marker is removed to leave "A,B,". The
        // number after the last underscore is 2, so model_info_1 "X" and model_info_2 "Y" are
        // appended to give "A,B,X,Y".
        String modelInfo = "";
        try {
            modelInfo = mIniProperties
                    .getValue(sectionName, CONFIG_TAG_MODEL_INFO);
            String[] infos = modelInfo.split(",");
            String lastInfoItem = infos[infos.length - 1];
            if (lastInfoItem == null
                    || lastInfoItem.startsWith("modelinfo") == false) {
                // If the last comma-separated item is not a modelinfo marker, the value is
                // returned unchanged.
                return modelInfo;
            }
            // 去掉标记字段
            modelInfo = modelInfo.replace(lastInfoItem, "");

            String[] modelInfoCount = lastInfoItem.split("_");

            // Any failure gives "". That includes a missing model_info value, or text after the
            // last underscore that is not a number. checkModel then treats the section's model
            // list as not matching.
            int infoNumb = Integer.parseInt(modelInfoCount[modelInfoCount.length - 1]);
            for (int i = 1; i <= infoNumb; i++) {
                String key = CONFIG_TAG_MODEL_INFO + "_" + i;
                String info = mIniProperties.getValue(sectionName, key);
                // Adds a comma only when the text does not already end with one. After the marker
                // is removed the text ends with a comma, so the first extra value is appended
                // directly.
                if (modelInfo.endsWith(SPLIT_REGEX) == false) {
                    modelInfo += SPLIT_REGEX;
                }
                modelInfo += info;
            }

        } catch (Exception ex) {
            modelInfo = "";
        }

        return modelInfo;
    }

    /**
     * MTK_DUAL小节在CPU匹配时，还需校验平台内部方法是否存在
     * 
     * @param sectionName
     * @param cpuIdentify
     */
    private boolean checkPlatformInternalMethod(String sectionName,
            boolean cpuIdentify) {
        // Any other section name, or a failed CPU match, returns cpuIdentify unchanged.
        boolean cursorIdentify = cpuIdentify;
        if ("MTK_DUAL".equals(sectionName)
                && cpuIdentify) {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getApplicationContext().getSystemService(
                            Context.TELEPHONY_SERVICE);
            Class[] listenygMethodParams = { PhoneStateListener.class,
                    int.class, int.class };
            // Both methods must be declared on the runtime class of the telephony service object
            // before the system property is consulted.
            boolean isListenMethodExist = isExistMethodOnThisPlatform(tm,
                    "listenGemini", listenygMethodParams);
            listenygMethodParams = new Class[] { int.class };
            boolean isIDMethodExist = isExistMethodOnThisPlatform(tm,
                    "getDeviceIdGemini", listenygMethodParams);
            isListenMethodExist &= isIDMethodExist;
            if (isListenMethodExist) {
                // Boolean.parseBoolean returns true only for "true" in any letter case. An empty
                // or other value gives false.
                String support = SystemProperties.get("ro.mediatek.gemini_support");
                cursorIdentify = Boolean.parseBoolean(support);
            } else {
                cursorIdentify = false;
            }

        }
        return cursorIdentify;
    }

    /**
     * 查看当前平台是否存在某个特定方法
     * 
     * @param classInstance
     * @param methodName
     * @param methodParams
     */
    private boolean isExistMethodOnThisPlatform(Object classInstance,
            String methodName, Class[] methodParams) {
        boolean isExit = false;
        try {
            // getDeclaredMethod only sees methods declared on the exact runtime class, not
            // inherited ones. Any lookup failure is printed and gives false.
            Method method = classInstance.getClass().getDeclaredMethod(
                    methodName, methodParams);
            if (method != null) {
                isExit = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isExit;

    }

    /**
     * Check the model
     * 
     * @return true if the current model is in the list, false otherwise.
     */
    private boolean checkModel(String models) {
        // The list is split on commas and each entry is compared whole and case-insensitively with
        // Build.MODEL, without trimming. So "A, B" does not match the model "B", because the entry
        // is " B". An empty or null list gives false.
        boolean isGood = false;
        // 检查各个相同配置清单的说明段
        if (TextUtils.isEmpty(models) == false) {
            String[] modelList = models.split(",");
            for (int i = 0; i < modelList.length; i++) {
                if (Build.MODEL.equalsIgnoreCase(modelList[i])) {
                    isGood = true;
                    break;
                }
            }
        }
        return isGood;
    }

    /**
     * 检查/proc/cpuinfo中的hardware是否在给定列表中
     */
    private boolean checkCpuInfo(String cpuInfos) {
        // Only the hardware value taken from the file is lowercased, so the configured entries
        // must be written in lowercase to match. For example, the line "Hardware : ABC" yields
        // "abc", which matches the entry "abc" but not "ABC".
        String[] cpuInfoNode = cpuInfos.split(",");
        BufferedReader reader = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fr);
            String line;
            boolean isCpuInfoRight = false;
            while ((line = reader.readLine()) != null) {
                // The line is lowercased before the contains test, so a line that starts with
                // "Hardware" is found.
                line = line.toLowerCase();
                if (line.contains("hardware")) {
                    // Only the text between the first and second colon is compared. A line with no
                    // value after the colon is skipped.
                    String[] keyValue = line.split(":");
                    if (keyValue == null || keyValue.length < 2) {
                        continue;
                    }
                    for (int i = 0; i < cpuInfoNode.length; i++) {
                        if (cpuInfoNode[i]
                                .equals(keyValue[1].toLowerCase().trim())) {
                            isCpuInfoRight = true;
                            break;
                        }
                    }
                    if (isCpuInfoRight) {
                        break;
                    }
                }
            }
            return isCpuInfoRight;
        } catch (Exception e) {
            if (AdaptDebug) {
                Log.e(TAG, "read cpu info file exception : ", e);
            }
        } finally {

            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    if (AdaptDebug) {
                        Log.e(TAG, "close cpu info file exception : ", e);
                    }
                }
            }
        }
        // This is reached only after an exception while reading the file, and then the CPU check
        // counts as failed.
        return false;
    }

    // 打开assets和文件目录中的同名文件，哪个新打开哪个
    private static InputStream openLatestInputFile(Context context, String name) {
        // The caller must close the returned stream. The method returns null if both sources fail.
        InputStream in = null;
        // The files-directory copy is tried first unless the asset's timestamp is strictly newer.
        // If both timestamps are missing, 0 >= 0, so the files directory is tried. Example: files
        // 200 and assets 100 picks files; files 200 and assets 300 picks assets. If opening the
        // files-directory copy fails, the method falls back to the asset.
        if (getFileTimestamp(context, name) >= getBundleTimestamp(context, name)) {
            try {
                in = context.openFileInput(name);
                if (AdaptDebug) {
                    Log.i(TAG, "Opening " + name + " in files directory");
                }
            } catch (Exception e) {
                if (AdaptDebug) {
                    Log.e(TAG, name + " in files directory not found, skip.");
                }
            }
        }

        if (in == null) {
            try {
                in = context.getAssets().open(name);
                if (AdaptDebug) {
                    Log.i(TAG, "Opening " + name + " in assets");
                }
            } catch (Exception e2) {
                if (AdaptDebug) {
                    Log.e(TAG, name + " in assets not found, open failed!");
                }
            }
        }

        return in;
    }

    // 获取文件目录中文件的时间戳信息
    private static long getFileTimestamp(Context context, String name) {
        // Reads the companion file named after the config file plus ".timestamp". If that file is
        // missing or unreadable, the result is 0.
        FileInputStream in = null;
        try {
            in = context.openFileInput(name + TIMESTAMP_EXT);
        } catch (Exception e) {
            in = null;
        }

        if (in != null) {
            return getTimestampFromStream(in);
        }
        return 0;
    }

    // 获取assets目录中文件的时间戳信息
    private static long getBundleTimestamp(Context context, String name) {
        // Same as getFileTimestamp, but reads the ".timestamp" companion from the assets. A
        // missing asset gives 0.
        InputStream in = null;
        try {
            in = context.getAssets().open(name + TIMESTAMP_EXT);
        } catch (Exception e) {
            in = null;
        }
        if (in != null) {
            return getTimestampFromStream(in);
        }
        return 0;
    }

    // 获取时间戳信息
    private static long getTimestampFromStream(InputStream in) {
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(in);
            // Only the first line is read, and it is parsed as a decimal long. An empty, missing
            // or non-numeric line gives 0. Both the wrapper and the underlying stream are closed
            // either way.
            return Long.parseLong(dis.readLine());
        } catch (Exception e) {
            if (AdaptDebug) {
                Log.e(TAG, e.toString());
            }
        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (Exception ce) {
                if (AdaptDebug) {
                    Log.e(TAG, ce.toString());
                }
            }
        }
        return 0;
    }

}
