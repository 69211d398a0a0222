/*
 * Manages the browser's link to an external app found under one of four package names: it finds
 * the app, checks its signing certificate and version, binds to its UI_ADAPTER service and relays
 * commands. Actions asked for before the binder is available are queued in mPendingActions and
 * replayed in onServiceConnected, then cleared. If the bound service's open call returns false,
 * the helper unbinds, runs the disconnect handling itself and binds again, which replays the open
 * call once. Other entry points launch the app with extras, offer an update dialog, or download an
 * installer depending on the network type. All state sits on one lazily created shared instance.
 */
package com.qihoo360.mobilesafe.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.AppLogger;
import unnamed.DialogUtil;
import unnamed.DownloadController;
import unnamed.Md5Utils;
import unnamed.NetStateReporter;
import unnamed.NetworkInfoType;
import unnamed.NetworkType2;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.ShareUtils;
import unnamed.StatisticsUtil;
import unnamed.ToastManager;

public class MobileSafeHelper {
    /**
     * Result codes from the two support checks: a null PackageInfo gives NOT_INSTALL, a failed
     * signature check gives ILLEGAL, and otherwise the version threshold chooses SHOULD_UPDATE or
     * OK.
     */
    public static final int MOBILE_SAFE_STATE_NOT_INSTALL = 0;
    public static final int MOBILE_SAFE_STATE_SHOULD_UPDATE = 1;
    public static final int MOBILE_SAFE_STATE_OK = 2;
    public static final int MOBILE_SAFE_STATE_ILLEGAL = 3;
    /**
     * Action codes queued in mPendingActions; only OPEN_NET_GUARD and ONLY_ENTER are acted on in
     * onServiceConnected, and only ONLY_ENTER drives the rebind in the disconnect path.
     */
    public static final int ACTION_FROM_ENTER_NET_GUARD = 1;
    public static final int ACTION_FROM_QR = 2;
    public static final int ACTION_FROM_OPEN_NET_GUARD = 3;
    public static final int ACTION_FROM_COLSE_NET_GUARD = 4;
    public static final int ACTION_FROM_ONLY_ENTER = 5;
    public static final int ACTION_FROM_GET_STATE = 6;
    public static final String PACKAGE_NAME_MOBILE_SAFE = "com.qihoo360.mobilesafe";
    private static final String PACKAGE_NAME_MOBILE_SAFE_LEPHONE = "com.qihoo360.mobilesafe_lenovo";
    private static final String PACKAGE_NAME_MOBILE_SAFE_MTK = "com.qihoo360.mobilesafe_mtk6573";
    private static final String PACKAGE_NAME_MOBILE_SAFE_MEIZU = "com.qihoo360.mobilesafe_meizu";
    private static final String META ="com.qihoo360.mobilesafe.payguard.support.browser";
    /**
     * MD5 hex digests of the accepted signing certificate; the debug value counts only while
     * ScreenUtils.isDebug is true.
     */
    private static String MOBILESAFE_SIG = "dc6dbd6e49682a57a8b82889043b93a8";
    private static String MOBILESAFE_DEBUG_SIG = "2731710b7b726b51ab58e8ccbcfeb586";

    /**
     * Null whenever no binder is connected; every remote call checks it first, and a
     * DeadObjectException or disconnect resets it.
     */
    IUiAdapter iService = null;
    /**
     * Holds each action at most once, because addAction skips duplicates; onServiceConnected
     * clears it after replaying.
     */
    List<Integer> mPendingActions = new ArrayList<Integer>();
    /**
     * Set only just before a stop-for-retry, so the disconnect handling knows which context to
     * rebind with; reset to null afterwards.
     */
    Context mContextCacheForUnbindService = null;
    /**
     * True only during the nested retry call, so a second false result does not start another
     * unbind and rebind.
     */
    boolean mRetryAfterStopService = false;

    Handler mHandler = new Handler();

    /**
     * Posted 3000 ms after each bind request and removed by either connection callback, so the
     * toast shows only when neither callback arrives in time.
     */
    Runnable mBindServiceTimeout = new Runnable() {
        @Override
        public void run() {
            ToastManager.getInstance().show(AppContext.context,
                    R.string.illegal_mobilesafe_dotting);
        }
    };
    private static volatile MobileSafeHelper sInstance;

    public static final String DOWNLOAD_SUCCESS_DOTTING_WHEN_SHOW_EXIT_BROWSER_DIALOG = "DOWNLOAD_SUCCESS_DOTTING_WHEN_SHOW_EXIT_BROWSER_DIALOG";

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentname) {
            // Also called directly from stopMobielRemoteService, because the platform does not
            // deliver this callback for an explicit unbindService.
            AppLogger.verboseFormatted("w.w", "mobile service disconnented");
            iService = null;
            mHandler.removeCallbacks(mBindServiceTimeout);
            // The retry runs only if an ONLY_ENTER request is pending and a context was cached;
            // clearing the queue first keeps the nested call from seeing the old entry, and the
            // call finds iService null, so it binds again.
            if (mPendingActions.contains(ACTION_FROM_ONLY_ENTER)) {
                if (mContextCacheForUnbindService != null) {
                    AppLogger.verboseFormatted("w.w",
                            "service unbinded and open net_guard pay again");
                    mPendingActions.clear();
                    mRetryAfterStopService = true;
                    openNetGuardPayDoNothing(mContextCacheForUnbindService);
                    mRetryAfterStopService = false;
                }
            }
            mContextCacheForUnbindService = null;
        }

        public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
            AppLogger.verboseFormatted("w.w", "mobile service connented");
            mHandler.removeCallbacks(mBindServiceTimeout);
            // The timeout is removed before the binder is wrapped, so a connection that arrives
            // late still cancels the toast.
            iService = IUiAdapter.Stub.asInterface(ibinder);
            if (mPendingActions.contains(ACTION_FROM_OPEN_NET_GUARD)) {
                AppLogger.verboseFormatted("w.w",
                        "install mobilesafe and open net_guard");
                setNetGuardPayOpen(true);
            }
            if (mPendingActions.contains(ACTION_FROM_ONLY_ENTER)) {
                AppLogger.verboseFormatted("w.w",
                        "bind service and open net_guard pay");
                openNetGuardPayDoNothing();
            }
            AppSettings settings = AppSettings.getInstance();
            // Asks the remote side whether protection is on after any replayed actions, and
            // records a true answer in the browser's settings.
            if (settings != null && isNetGuardPayOpen()){
                settings.setNetAndDownloadProtected(true);
            }
            // Cleared last, so both replay checks above see the queue as it stood when the
            // connection arrived.
            mPendingActions.clear();
        }
    };

    private MobileSafeHelper() {

    }

    /**
     * 得到singlinton实例.
     * 
     * @return the single instance
     */
    public synchronized static MobileSafeHelper getInstance() {
        // Creates the single shared instance lazily on first use; later calls return the same
        // object.
        if (sInstance == null) {
            synchronized (MobileSafeHelper.class) {
                if (sInstance == null) {
                    sInstance = new MobileSafeHelper();
                }
            }
        }
        return sInstance;
    }


    /**
     * 获取当前已安装手机卫士或者当前受支持的手机卫士名称
     */
    public String getMobileSafePackageName(Context context) {
        // Probes the package names in this fixed order and returns the first one installed, so a
        // device with several variants reports the earliest one; null when none is found.
        String[] packages = {PACKAGE_NAME_MOBILE_SAFE_MEIZU,
                PACKAGE_NAME_MOBILE_SAFE_MTK, PACKAGE_NAME_MOBILE_SAFE,
                PACKAGE_NAME_MOBILE_SAFE_LEPHONE};
        for (int i = 0; i < packages.length; i++) {
            PackageInfo pi = ShareUtils.getPackageInfo(context, packages[i]);
            if (pi != null) {
                return packages[i];
            }
        }
        return null;
    }
    public void addAction(int action) {
        // Duplicates are ignored, so queuing the same action twice replays it once.
        if (!mPendingActions.contains(action)) {
            mPendingActions.add(action);
        }
    }

    /**
     * 进入网购保镖
     * 
     * @param context
     * @return 若返回值为false，则为当前买卖宝未打开需要验证是否打开成功
     */
    public boolean openNetGuardPayDoNothing(Context context) {
        // Gates on the versionName-derived code (432 or more) and a valid signature, not on
        // versionCode.
        int state = isMobileSafeCanSupportNetGuardPayEq500(getMobileSafePackageInfo(context));
        if (state == MOBILE_SAFE_STATE_OK) {
            if (iService != null) {
                // When bound, the remote result is returned directly; a false result also starts
                // the stop-and-rebind cycle unless this call is already that retry.
                boolean b = openNetGuardPayDoNothing();
                if (!b && !mRetryAfterStopService) {
                    mContextCacheForUnbindService = context;
                    stopMobielRemoteService(context, ACTION_FROM_ONLY_ENTER);
                }
                return b;
            } else {
                // When not bound, the bind only starts here and the method returns false; the open
                // call is replayed later from onServiceConnected.
                startMobielRemoteService(context, ACTION_FROM_ONLY_ENTER);
            }
        } else {
            // Every state other than OK, including not installed and bad signature, ends here with
            // a fixed message, the download page URL and the action code.
            DialogUtil.doNothing(context, 
                    "\u4eb2\uff0c\u60a8\u9700\u8981\u5347\u7ea7\u5230\u6700\u65b0\u7248\u672c\u624b\u673a\u536b\u58eb\u652f\u6301\u624b\u673a\u5148\u8d54\u529f\u80fd\u54e6\uff01",
                    getMobileSafeWgDownloadUrl(context), ACTION_FROM_ONLY_ENTER);
        }

        return false;
    }

    /**
     * 获取手机卫士下载地址（网购保镖的下载地址）
     */
    public String getMobileSafeWgDownloadUrl(Context context) {
        // Read from a string resource in a separate R class, not the browser's own R.
        return context
                .getString(com.qihoo360.mobilesafe.payguard.support.java.R.string.qihoo_mobilesafe_download_web_url);
    }

    final boolean setNetGuardPayOpen(boolean open) {
        if (iService != null) {
            try {
                // A DeadObjectException means the remote process is gone, so iService is dropped
                // and the next caller goes through the bind path; any other exception returns
                // false but keeps the binder.
                return iService.setNetGuardPayOpen(open);
            } catch (DeadObjectException e) {
                e.printStackTrace();
                iService = null;
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    final boolean isNetGuardPayOpen() {
        if (iService != null) {
            try {
                // Same error handling as setNetGuardPayOpen: only a DeadObjectException clears the
                // binder.
                return iService.isNetGuardPayOpen();
            } catch (DeadObjectException e) {
                e.printStackTrace();
                iService = null;
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    final boolean openNetGuardPayDoNothing() {
        if (iService != null) {
            try {
                // Unlike the two methods above, every exception is only logged and the binder is
                // kept, so a failed call returns false and leaves iService as it was.
                return iService.openNetGuardPayDoNothing();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return false;
    }

    public void startMobielRemoteService(Context context, int from) {
        try {
            // -1 means bind without queuing any action.
            if (from != -1) {
                addAction(from);
            }
            Intent service = new Intent();
            service.setAction("com.qihoo360.mobilesafe.service.UI_ADAPTER");
            // Resolves the action to one concrete service component, since bindService needs an
            // explicit intent on current Android versions.
            service = new Intent(createExplicitFromImplicitIntent(context,
                    service));
            service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Binding is asynchronous; results reach mConnection later, and any exception from
            // building or binding the intent is only logged.
            context.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
            mHandler.postDelayed(mBindServiceTimeout, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMobielRemoteService(Context context, int from) {
        try {
            if (from != -1) {
                addAction(from);
            }
            // After unbinding, the disconnect handling is called by hand so the ONLY_ENTER retry
            // runs right away.
            context.unbindService(mConnection);
            mConnection.onServiceDisconnected(null);
        } catch (Exception e) {
            e.printStackTrace();
            // If unbinding throws, for example because nothing was bound, the same clear-and-retry
            // steps as in onServiceDisconnected run here instead.
            iService = null;
            if (mPendingActions.contains(ACTION_FROM_ONLY_ENTER)) {
                if (mContextCacheForUnbindService != null) {
                    AppLogger.verboseFormatted("w.w",
                            "service unbinded and open net_guard pay again");
                    mPendingActions.clear();
                    mRetryAfterStopService = true;
                    openNetGuardPayDoNothing(mContextCacheForUnbindService);
                    mRetryAfterStopService = false;
                }
            }
            mContextCacheForUnbindService = null;
            // 此处可能service没有bind或者context已经被销毁了
        }
    }

    /**
     * 判断手机卫士是否支持上报
     */
    private int isMobileSafeCanSupportDotting(PackageInfo pi) {
        // Uses the raw versionCode with a threshold of 243, unlike
        // isMobileSafeCanSupportNetGuardPayEq500, which parses versionName.
        int state = MOBILE_SAFE_STATE_NOT_INSTALL;
        if (pi != null) {
            if (validateSignatures(pi)) {
                if (getMobileSafeVersion(pi) >= 243) {
                    state = MOBILE_SAFE_STATE_OK;
                } else {
                    state = MOBILE_SAFE_STATE_SHOULD_UPDATE;
                }
            } else {
                state = MOBILE_SAFE_STATE_ILLEGAL;
            }
        }
        return state;
    }

    /** 打开手机卫士 **/
    public void openMobileSafe(Context context, boolean installedMobileSafe) {
        if (installedMobileSafe) {
            // Launches only the base package name, not one of the other variants that
            // getMobileSafePackageInfo may have found.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME_MOBILE_SAFE));

        } else {// 下载360手机卫士
            String downloadUrl = "https://downloads.example/mobilesafe/6003373/MobileSafe.apk";
            // Starts an APK download, then shows a bundled image through the current activity's
            // showSnapshot.
            DownloadController.getInstance().downloadWithOptions(AppContext.activity, "360MobileSafe.apk", "360MobileSafe.apk", null,
                    downloadUrl, null, "application/vnd.android.package-archive", null, "GET", null, false, null,
                    
                    1, -1, null, null,
                    false, "origin");

            Bitmap currentPageSnap = BitmapFactory.decodeResource(context.getResources(), R.drawable.android360mobilesafe);
            AppContext.activity.showSnapshot(currentPageSnap);

        }
    }

 
	/**
	 * Example: versionName "4.3.2" gives code 432, so the result is OK; "4.2" pads to 420, so the
	 * result is SHOULD_UPDATE.
	 */
	private int isMobileSafeCanSupportNetGuardPayEq500(PackageInfo pi) {
        int state = MOBILE_SAFE_STATE_NOT_INSTALL;
        if (pi != null) {
            if (validateSignatures(pi)) {
                int v = getMobileSafeVersionCode(pi);
                if (v >= 432) {
                    state = MOBILE_SAFE_STATE_OK;
                } else {
                    state = MOBILE_SAFE_STATE_SHOULD_UPDATE;
                }
            } else {
                state = MOBILE_SAFE_STATE_ILLEGAL;
            }
        }
        return state;
    }

    /**
     * 判断手机卫士是否为4.32以上的渠道
     */
    public boolean isMobileSafe432Later(Context context) {
        boolean bret = false;
        // True only when the package is found, its signature matches and its parsed version code
        // is at least 432.
        int state = isMobileSafeCanSupportNetGuardPayEq500(getMobileSafePackageInfo(context));
        if (state == MOBILE_SAFE_STATE_OK)
            bret = true;
        return bret;
    }

    /**
     * 获取当前已安装手机卫士或者当前受支持的手机卫士
     */
    private PackageInfo getMobileSafePackageInfo(Context context) {
        PackageInfo pi = null;
        String[] packages = {PACKAGE_NAME_MOBILE_SAFE_MEIZU,
                PACKAGE_NAME_MOBILE_SAFE_MTK, PACKAGE_NAME_MOBILE_SAFE,
                PACKAGE_NAME_MOBILE_SAFE_LEPHONE};
        // Same probe order as getMobileSafePackageName; returns the first match or null.
        for (int i = 0; i < packages.length; i++) {
            pi = ShareUtils.getPackageInfo(context, packages[i]);
            if (pi != null) {
                break;
            }
        }
        return pi;
    }

    /**
     * 得到360安全卫士的版本号
     */
    private int getMobileSafeVersionCode(PackageInfo packageInfo) {
        // Builds a three-digit number from the first three numeric groups of versionName, each
        // capped at 9 and padded with zeros; a null name gives 0.
        if (packageInfo.versionName == null) {
            return 0;
        }
        // Splitting on runs of non-digits leaves an empty first part when the name starts with a
        // letter, so "v4.3" gives ["", "4", "3"]; the empty part is skipped, giving 43, and
        // padding makes it 430.
        String[] parts = packageInfo.versionName.split("\\D+");
        int code = 0;
        int groups = 0;
        for (int i = 0; i < parts.length && groups < 3; i++) {
            if (parts[i].length() == 0) {
                continue;
            }
            // The cap keeps each group to one digit, so "4.10.1" becomes 491, not 4101; a group
            // too large for an int makes parseInt throw, and this method does not catch it.
            code = code * 10 + Math.min(9, Integer.parseInt(parts[i]));
            groups++;
        }
        // Pads short names, so "5" becomes 500 and "5.1" becomes 510.
        for (; groups < 3; groups++) {
            code *= 10;
        }
        return code;
    }

    /**
     * 得到360安全卫士的版本号, packageInfo.versionCode
     */
    private int getMobileSafeVersion(PackageInfo packageInfo) {
        return packageInfo.versionCode;
    }

    /**
     * 验证360安全卫士是否合法.
     * 
     * @param packageInfo
     *            the package information
     * @return true, if successful
     */
    private boolean validateSignatures(PackageInfo packageInfo) {
        Signature[] apkSignatures = packageInfo.signatures;

        // A null or empty signatures array is rejected outright.
        if (apkSignatures == null || apkSignatures.length == 0) {
            return false;
        }

        // Only the first certificate is hashed and compared; any further signers are ignored.
        String apkSignature = Md5Utils.md5HexOfBytes(apkSignatures[0].toByteArray());
        if (MOBILESAFE_SIG.equals(apkSignature)) {
            return true;
        }

        if (ScreenUtils.isDebug && MOBILESAFE_DEBUG_SIG.equals(apkSignature)) {
            return true;
        }

        return false;
    }

    /**
     * 获取真实的service Intent对象
     */
    public static Intent createExplicitFromImplicitIntent(Context context,
            Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm
                .queryIntentServices(implicitIntent, 0);
        // Returns null when zero or more than one service matches, because the target must be
        // unambiguous.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Copies the implicit intent so its action and extras are kept, then pins it to the
        // resolved component.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    public void openClearGarbage(BrowserActivity context) {
        StatisticsUtil.trackEvent(AppContext.context, "Exit_Clean_Click");
        // The installed path checks versionCode (243 or more); an ILLEGAL state matches neither
        // branch below, so nothing happens for a bad signature.
        PackageInfo pi = getMobileSafePackageInfo(context);
        if (pi != null) {
            int state = isMobileSafeCanSupportDotting(pi);
            if (state == MOBILE_SAFE_STATE_OK) {
                try {
                    // Launches the found package's main activity on top of its existing task, with
                    // the two extras that mark the caller.
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage(pi.packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("itextra_key_from", 2000);
                    intent.putExtra("from", 2);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (state == MOBILE_SAFE_STATE_SHOULD_UPDATE) {
                DialogUtil.showDownload360SafeDialog(context,
                        "\u4eb2\uff0c\u60a8\u9700\u8981\u5347\u7ea7\u5230\u6700\u65b0\u7248\u672c\u624b\u673a\u536b\u58eb\u652f\u6301\u4e00\u952e\u6e05\u7406\u529f\u80fd\u54e6\uff01");
            }

        }else {
            // Not installed: on Wi-Fi a confirmation dialog is shown; on a mobile connection a
            // different dialog is shown; with no connection only a toast appears.
            if (NetworkUtils.getNetworkType(AppContext.context) == NetworkInfoType.WIFI) {
                DialogUtil.showExitCleanConfirm(context, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                StatisticsUtil.trackEvent(AppContext.context, "Exit_Clean_Download_Click");
                                // The network type is read again at click time because it may have
                                // changed while the dialog was open; a mobile connection then gets
                                // a warning toast instead of a download.
                                if (NetworkUtils.getNetworkType(AppContext.context) == NetworkInfoType.MOBILE){
                                    ToastManager.getInstance().show(context, R.string.mobile_safe_wrong_download_tips);
                                } else if (NetworkUtils.getNetworkType(AppContext.context) == NetworkInfoType.WIFI) {
                                    MobileSafeHelper.downloadMobileSafe();
                                } else if (NetworkUtils.getNetworkType(AppContext.context) == NetworkInfoType.NONE){
                                    ToastManager.getInstance().show(context, R.string.status_tip_browser_load_network_err);
                                }

                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            default:
                                dialog.dismiss();
                        }
                    }
                });
            }
            else if (NetStateReporter.getNetState() == NetworkType2.TYPE_MOBILE) {
                DialogUtil.showExitBrowserDialog(context, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                StatisticsUtil.trackEvent(AppContext.context, "Exit_Clean_Download_Click");
                                // In this dialog, accepting downloads at once without checking the
                                // network again.
                                MobileSafeHelper.downloadMobileSafe();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            default:
                                dialog.dismiss();
                        }
                    }
                });
            } else  {
                ToastManager.getInstance().show(context, R.string.status_tip_browser_load_network_err);
            }
        }
    }

    public static void downloadMobileSafe() {
        try {
            // Unlike openMobileSafe, passes the dialog constant and a null MIME type, then shows a
            // start toast; any exception is only logged.
            String downloadUrl = "https://downloads.example/mobilesafe/7001194/MobileSafe.apk";
            DownloadController.getInstance().downloadWithOptions(AppContext.activity, "360MobileSafe.apk", "360MobileSafe.apk",
                    DOWNLOAD_SUCCESS_DOTTING_WHEN_SHOW_EXIT_BROWSER_DIALOG, downloadUrl, null, null, null, "GET",
                    null, false, null,
                    1, -1, null,
                    null, false, null);
            ToastManager.getInstance().show(AppContext.activity,
                    R.string.begin_download);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
