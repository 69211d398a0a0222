/*
 * Compares the version code and name stored in the default shared preferences with the running
 * app's values to detect a first install or an upgrade, then stores the current values. All
 * preference reads and writes happen under a class lock and are committed with one apply. The
 * follow-up actions run after the lock is released and use the values read before the update. A
 * first install sends a tracking event; a higher version code resets guide flags and kills other
 * processes started from a library file in the app's data directory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class InstallUpgradeHelper {
    /**
     * Set on each check from the stored flag as it was before this run; the flag is then stored as
     * true, so only the first run after install sees false.
     */
    public static boolean lastVersionIsChromium = false;

    public static void checkInstallOrUpgrade(Context context) {
        int cachedVersionCode;
        String cachedVersionName;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // apply updates the in-memory preferences right away, so a second concurrent check waiting
        // on this lock reads the new values and does not treat the same launch as an upgrade
        // again.
        synchronized (InstallUpgradeHelper.class) {
            SharedPreferences.Editor editor = preferences.edit();

            cachedVersionCode = preferences.getInt("app_version_code", -1);
            // A downgrade leaves the stored code alone: with 120 stored and 110 running nothing is
            // written, so the upgrade branch next fires only when the code goes above 120.
            if (cachedVersionCode == -1 || ScreenUtils.getVersionCode() > cachedVersionCode) {
                editor.putInt("app_version_code", ScreenUtils.getVersionCode());
            }

            cachedVersionName = preferences.getString("app_version_name", null);
            AppLogger.verboseFormatted("NewInstallAndUpdateHelper", "newInstallOrUpgradeIfNeed, cachedVersionName="
                + cachedVersionName + " SystemInfo.versionName=" + ScreenUtils.getVersionName());
            // Any case-insensitive name difference counts, including a downgrade, so the stored
            // name can change while the stored code does not.
            if (cachedVersionName == null || !cachedVersionName.equalsIgnoreCase(ScreenUtils.getVersionName())) {
                AppLogger.verboseFormatted("NewInstallAndUpdateHelper", "set cachedVersionName = " + ScreenUtils.getVersionName());
                editor.putString("app_version_name", ScreenUtils.getVersionName());
            }

            String cachedBpVersionName = preferences.getString("bp_version_name", null);
            if (cachedBpVersionName == null || !cachedBpVersionName.equalsIgnoreCase("3.0.3")) {
                editor.putString("bp_version_name", "3.0.3");
            }

            lastVersionIsChromium = preferences.getBoolean("app_version_is_last_version_chromium", false);
            if (!lastVersionIsChromium) {
                editor.putBoolean("app_version_is_last_version_chromium", true);
            }

            // Seeds the counter with 0 only when it is missing, so an existing count is kept.
            int frequency = preferences.getInt("frequency_app_store_version", -1);
            if (frequency < 0) {
                editor.putInt("frequency_app_store_version", 0);
            }
            editor.apply();
        }

        // Uses the name read before the update, so fullscreen video is turned off once for each
        // change of version name, including the first install.
        if (cachedVersionName == null || !cachedVersionName.equalsIgnoreCase(ScreenUtils.getVersionName())) {
            AppSettings.getInstance().setVideoFullscreen(false);
        }

        // -1 is the default for a missing preference, which means the app has never run; a running
        // code of 5 after a stored 4 takes the upgrade branch, while an equal or lower code does
        // nothing.
        if (cachedVersionCode == -1) {
            onFirstInstall(context);
        } else if (ScreenUtils.getVersionCode() > cachedVersionCode){
            resetFirstShowGuides(ScreenUtils.getVersionCode(), cachedVersionCode, context);
            killUmProcesses();
        }
    }

    private static void onFirstInstall(Context context) {
        StatisticsUtil.trackEvent(AppContext.context, "first_install_dotting");
    }

    /**
     * Writes false to all four guide preferences in one apply.
     */
    private static void resetFirstShowGuides(int currentVerCode, int cachedVerCode, Context context) {
        AppSettings.getInstance().getEditor()
                .putBoolean("pref_first_show_add_shortcut_guide", false)
                .putBoolean("pref_first_show_add_fav_guide", false)
                .putBoolean("pref_first_show_add_fav_frequent_guide", false)
                .putBoolean("pref_first_show_add_fav_urlbar_guide", false)
                .apply();
    }

    /**
     * Runs ps, collects the pid from each output line that mentions the library file under the
     * app's own data directory, and kills every collected pid except the current process.
     */
    private static void killUmProcesses() {
        try {
            String fileName = "/files/so/uin.m";
            final String pkName = AppContext.context.getPackageName();
            String filePath = "/data/data/" + pkName + fileName;
            String shell = "ps";
            AppLogger.verboseFormatted("clearUmProcess", "shell: " + shell);
            Process process = Runtime.getRuntime().exec(shell);
            if (process != null) {
                ArrayList<Integer> allPids = new ArrayList<Integer>();
                BufferedReader strCon = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                String mLine = null;
                try {
                while ((mLine = strCon.readLine()) != null) {
                    AppLogger.verboseFormatted("clearUmProcess", mLine);
                    if (!TextUtils.isEmpty(mLine) && mLine.contains(filePath)) {
                        mLine = mLine.trim();
                        if (TextUtils.isEmpty(mLine)) {
                            continue;
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        try {
                            int f = 0;
                            // f stops at the first whitespace, just past the first column of the
                            // ps line; for a line like "app_1   4567 ..." that is index 5.
                            for (; f < mLine.length(); ) {
                                if (!Character.isWhitespace(mLine.charAt(f))) {
                                    ++f;
                                } else {
                                    AppLogger.verboseFormatted("clearUmProcess", "f=" + f);
                                    break;
                                }
                            }
                            // no whitespace found: start from the beginning of the line
                            if (f >= mLine.length()) {
                                f = 0;
                            }
                            // The end index length()-1 drops the last character, which does not
                            // affect the pid because only the first token after the first column
                            // is kept; in the example the trimmed text starts with "4567" and the
                            // loop below copies exactly that.
                            mLine = mLine.substring(f, mLine.length() - 1);
                            mLine = mLine.trim();
                            if (TextUtils.isEmpty(mLine)) {
                                continue;
                            }
                            for (int i = 0; i < mLine.length(); i++) {
                                char ch = mLine.charAt(i);
                                if (Character.isWhitespace(ch)) {
                                    break;
                                }
                                stringBuffer.append(ch);
                            }
                            AppLogger.verboseFormatted("clearUmProcess", stringBuffer.toString());
                            // parseInt throws on a non-numeric token, and the catch skips only
                            // that line.
                            allPids.add(Integer.parseInt(stringBuffer.toString()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                } finally {
                    try {
                        strCon.close();
                    } catch (IOException ignored) {
                    }
                    // The reader is closed and the ps process destroyed even if reading throws.
                    process.destroy();
                }
                AppLogger.verboseFormatted("clearUmProcess", "allPids: " + allPids);
                if (allPids.size() > 0) {
                    int ownPid = android.os.Process.myPid();
                    for (Integer pid : allPids) {
                        // pid unboxes to int, so the comparison is by value; skipping ownPid keeps
                        // the calling process alive.
                        if (pid != ownPid) {
                            AppLogger.verboseFormatted("clearUmProcess", "kill pid: " + pid);
                            android.os.Process.killProcess(pid);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.verboseFormatted("clearUmProcess", "e : " + e.getMessage());
        }
    }

}
