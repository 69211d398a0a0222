/*
 * Works out which app handles web links and opens the screens for changing that default. Queries
 * resolve an ACTION_VIEW intent for an http address through PackageManager.
 * getDefaultBrowserPackage yields a package name or the sentinel "no_default_settings", and
 * openDefaultBrowserSettings branches on that result. checkDefaultBrowserPrompt spaces out the
 * default-browser dialog with a timestamp kept in AppSettings. One shared instance registers
 * itself with ActivityStackManager when built, and reset drops it so the next getInstance builds a
 * fresh one.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo.expressbrowser.activity.SettingDefaultBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认浏览器帮助类，查询默认浏览器等
 *
 */
public class DefaultBrowserHelper implements Resettable{
	
	private static DefaultBrowserHelper instance;
	
	private DefaultBrowserHelper() {
		ActivityStackManager.getInstance().addLifecycleListener(this);
	}
	
	public synchronized static DefaultBrowserHelper getInstance() {
		if (instance == null) {
			instance = new DefaultBrowserHelper();
		}
		return instance;
	}

    //查询打开该网址的浏览器包名
    public String getDefaultBrowserPackage(Context context) {
        // Sentinel meaning no default; every failure path below also returns it.
        String packageName = "no_default_settings";
        try {
            Intent intent;
            PackageManager manager = context.getPackageManager();
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("http://portal.example/mse/index.html");
            intent.setData(uri);
            // A null result makes the next line throw, and the catch turns that into the sentinel
            // too.
            ResolveInfo info = manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            packageName = info.activityInfo.packageName;
            //packageName为android时视为没有默认设置
            if (packageName.equalsIgnoreCase("android")) {
                packageName = "no_default_settings";
            }
        } catch (Exception e) {
            packageName = "no_default_settings";
        }
        return packageName;
    }
    
    /** Same as getDefaultBrowserPackage. */
    public String getDefaultBrowser(Context context) {
        return getDefaultBrowserPackage(context);
    }

    /** The class name of the activity on top, as getTopActivityClassName gives it. */
    public String getCurrentDefaultBrowser(Context context) {
        return getTopActivityClassName(context);
    }

    /** Same as openDefaultBrowserSettings. */
    public void setDefaultBrowser(Context context) {
        openDefaultBrowserSettings(context);
    }

    /**
     * 跳到指定应用的应用详情界面
     */
    public void openAppDetailSettings(String packageName, Context context) {
        // Empty or null names return before any intent is built.
        if (TextUtils.isEmpty(packageName)) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        context.startActivity(intent);
    }

    /**
     * 本浏览器是否为默认浏览器
     */
    public boolean isDefaultBrowser(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://www.google.com");
        intent.setData(uri);
        try {
            // True only when one of this app's two entry activities resolves and its package
            // equals this app's package. No match or any exception gives false.
            ResolveInfo info = manager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return info != null && (info.activityInfo.name.equals("com.qihoo.expressbrowser.activity.LauncherActivity")
                    || info.activityInfo.name.equals("com.qihoo.expressbrowser.BrowserActivityAlias"))
                    && info.activityInfo.packageName.equalsIgnoreCase(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 设为默认浏览器
     */
    public void setAsDefaultBrowser(Context context) {
        try {
            Uri uri = Uri.parse(context.getString(R.string.url_set_default_browser));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("action_default_browser", true);
            intent.addCategory("android.intent.category.BROWSABLE");
            // Targets the system resolver activity only when this device resolves it by that class
            // name; otherwise the intent stays implicit.
            if (context.getPackageManager().resolveActivity(new Intent().setClassName("android", "com.android.internal.app.ResolverActivity"), 0) != null) {
                intent.setClassName("android", "com.android.internal.app.ResolverActivity");
            }
            // NEW_TASK lets this start from a non-activity Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 打开默认浏览器设置页面
     */
    public void openDefaultBrowserSettings(Context context) {
        String defaultBrowserPackage = getDefaultBrowserPackage(context);
        if (TextUtils.isEmpty(defaultBrowserPackage)) return;
        // With no default, the settings screen opens with no extra. If this app is already the
        // default, only a toast shows. If another app is the default, the same screen opens with
        // that package in defaultBrowserName.
        if (defaultBrowserPackage.equalsIgnoreCase("no_default_settings")) {
            context.startActivity(new Intent(context, SettingDefaultBrowserActivity.class));
        } else if (defaultBrowserPackage.equalsIgnoreCase(context.getPackageName())) {
            ToastManager.getInstance().show(context, R.string.alread_set_default);
        } else {
            Intent intent = new Intent(context, SettingDefaultBrowserActivity.class);
            intent.putExtra("defaultBrowserName", defaultBrowserPackage);
            context.startActivity(intent);
        }
    }

    /**
     * 返回指定包名下处理http链接的首选Activity数量
     *
     * @param packageName 浏览器包名称
     */
    public int countPreferredBrowsers(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        // 只添加http
        filter.addDataScheme("http");

        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        filters.add(filter);

        List<ComponentName> activities = new ArrayList<ComponentName>();
        // Fills activities with packageName's preferred components that match the http filter; the
        // result is 0 when there are none.
        pm.getPreferredActivities(filters, activities, packageName);

        return activities.size();
    }

    public void checkDefaultBrowserPrompt(Context ctx) {
        //若是强升则不弹出默认浏览器提示
        if (ChannelConfig.isUpdateForced) {
            return;
        }
        // Stores now minus six days, so the seven-day check passes about a day later: stored at
        // T-6d, a call at T+1d+1ms sees just over 7d.
        if (0 == AppSettings.getInstance().getPrefSetDefaultBrowserTime()) {
            AppSettings.getInstance().setPrefSetDefaultBrowserTime(System.currentTimeMillis() - 6*24*60*60*1000);
        } else if (System.currentTimeMillis() - AppSettings.getInstance().getPrefSetDefaultBrowserTime() > 7*24*60*60*1000) {
            // Returns without touching the stored time, so the check repeats on every later call.
            if (isDefaultBrowser(ctx)) {
                return;
            }
            // The dialog is shown, and the time reset to now, only when isActivityVisible returns
            // false; that starts the next seven-day wait.
            if (!AppContext.application.isActivityVisible()) {
                AppSettings.getInstance().setPrefSetDefaultBrowserTime(System.currentTimeMillis());
                DialogUtil.showDefaultBrowserDialog(ctx);
            }
        }
    }

    /**
     * 获取顶部Activity类名
     */
    public static String getTopActivityClassName(Context mContext) {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the top activity of the first running task returned.
        List<ActivityManager.RunningTaskInfo> activityTaskInfos = mActivityManager.getRunningTasks(1);
        return activityTaskInfos.get(0).topActivity.getClassName();
    }

	@Override
	public void reset() {
		// The next getInstance call builds a new instance, which registers with
		// ActivityStackManager again.
		instance = null;
	}
}
