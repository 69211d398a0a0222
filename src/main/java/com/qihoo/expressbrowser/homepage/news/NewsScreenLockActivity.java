/*
 * Shows a news list over the lock screen and closes it after a stretch without touches.
 * showIfNeeded decides whether to launch it by checking call state, network, an installed package,
 * charging settings and a minimum interval tracked in the static lastShowTime. Once created, the
 * activity keeps the screen on and hosts the news page in a container registered with
 * ViewWindowManager. It forwards lifecycle and back events to that page and reposts an 8 second
 * timeout task on each touch down. The static isShowing flag and weak instance reference let other
 * code check for the live page and finish it.
 */
package com.qihoo.expressbrowser.homepage.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo360.newssdk.screenlock.page.ScreenLockListPage;
import com.qihoo360.newssdk.view.viewwindow.ViewWindowManager;

import java.lang.ref.WeakReference;

import unnamed.AppLogger;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ChargingManager;
import unnamed.ScreenLockClearTask;
import unnamed.LockScreenStats;
import unnamed.NetworkUtils3;
import unnamed.PackageUtils;
import unnamed.ShareUtils;

public class NewsScreenLockActivity extends BaseActivity {
    /** 锁屏页面是否正在显示 */
    public static volatile boolean isShowing = false;

    /**
     * Tracks whether FLAG_KEEP_SCREEN_ON has been added, so resetTimeout adds it only once until
     * setKeepScreenOn sets this back to false.
     */
    private volatile boolean keepScreenOn = false;
    
    private ViewGroup container;
    
    private Runnable timeoutTask = new ScreenLockClearTask(this);
    
    private Handler handler;
    
    /**
     * Weak, so the static holder does not keep a finished activity alive; finishInstance does
     * nothing once it is cleared.
     */
    private static WeakReference<NewsScreenLockActivity> instance;

    private static volatile String source = "";

    /**
     * Kept only in memory, so a new process starts at 0 and its first interval check passes.
     */
    private static long lastShowTime = 0;

    public static void launch(Context context) {
        try {
        	Intent intent = new Intent(context, NewsScreenLockActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the caller's context need not be an
            // Activity.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
        	// If starting with the full flag set throws, the start is retried with only
        	// FLAG_ACTIVITY_NEW_TASK; an exception from this retry reaches the caller.
        	Intent intent = new Intent(context, NewsScreenLockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void setSource(String source) {
        NewsScreenLockActivity.source = source;
    }

    public static void showIfNeeded(Context context) {
        // 当对系统公开的通话状态为通话中时，就不显示锁屏了
        if (!isPhoneIdle(context)) {
            return ;
        }

        if (!NetworkUtils3.isNetworkAvailable(context)) {
            return;
        }

        // 浏览器存在时，不显示锁屏
        if (isBrowserRunning(context)) {
            return;
        }

        // Charging counts only when the device is charging and both the cloud and user
        // charging-screen settings are on; in that case this page is skipped.
        boolean isCharging = ChargingManager.getInstance().isCharging()
                && AppSettings.getInstance().isChargingScreenCloudEnable()
                && AppSettings.getInstance().isChargingScreenUserEnable();

        long timediff = System.currentTimeMillis() - lastShowTime;
        AppLogger.verboseFormatted("NewsScreenLockActivity", lastShowTime + "," + timediff + "," + AppSettings.getInstance().getNewsScreenLockInterval());

        if (!isCharging && timediff > AppSettings.getInstance().getNewsScreenLockInterval()) {
            // lastShowTime is updated before the switch check, so even when the switch is off or
            // ChargingProtectActivity is active, later calls fail until the interval elapses
            // again. Example: with an interval of 60000, a call 30000 ms after the last passing
            // check returns without launching.
            lastShowTime = System.currentTimeMillis();
            if (AppSettings.getInstance().isNewsScreenLockSwitch() && !ChargingProtectActivity.active) {
                NewsScreenLockActivity.launch(context);
            }
        }
    }

    /**
     * Defaults to true when the call state cannot be read, so a failure does not block the page.
     */
    private static boolean isPhoneIdle(Context context) {
        boolean isReady = true;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int state = tm.getCallState();

            isReady = state == TelephonyManager.CALL_STATE_IDLE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isReady;
    }

    /**
     * Returns whether the named package is installed, as reported by PackageUtils.
     */
    private static boolean isBrowserRunning(Context context) {
        String pkgName = "com.qihoo.browser";
        return PackageUtils.isPackageInstalled(context, pkgName);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 21 and later the window draws the status bar itself and colors it black instead
		// of leaving it translucent.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.BLACK);
		}
		// These flags let the window appear over the keyguard and dismiss a non-secure keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		// The handler must exist before resetTimeout, which posts to it.
		handler = new Handler();
		
		resetTimeout();
		
		container = new FrameLayout(this);
		setContentView(container);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ViewWindowManager.regAsViewWindowContainer(this, container);
		ScreenLockListPage.show(this);
		isShowing = true;
		instance = new WeakReference<NewsScreenLockActivity>(this);

        // Reports an open event at most once per day: the stored daily time is compared with now
        // and replaced after reporting.
        if (AppSettings.getInstance().isNewsScreenLockSwitch()) {
            long lastDayTime = AppSettings.getInstance().getChargingProtectDailyTime();
            long currentTime = System.currentTimeMillis();
            if (!ShareUtils.isSameDay(lastDayTime, currentTime)) {
                LockScreenStats.trackOpenStatistics("1");
                AppSettings.getInstance().setChargingProtectDailyTime(System.currentTimeMillis());
            }
        }
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN restarts the timeout, so one gesture counts once however many move
		// events follow.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			resetTimeout();
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private void resetTimeout() {
		if (!keepScreenOn) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keepScreenOn = true;
		}
		// Removing the pending task first keeps a single 8 second countdown, restarted from now.
		handler.removeCallbacks(timeoutTask);
		handler.postDelayed(timeoutTask, 8 * 1000);
	}

	/**
	 * Returns the value it was given; false makes the next resetTimeout add FLAG_KEEP_SCREEN_ON
	 * again.
	 */
	public static boolean setKeepScreenOn(NewsScreenLockActivity activity, boolean keepScreenOn) {
		activity.keepScreenOn = keepScreenOn;
		return keepScreenOn;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the Home key whenever it is delivered here.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	public static void finishInstance() {
		if (instance != null) {
			Activity current = instance.get();
			if (current != null) {
				current.finish();
			}
		}
	}

    @Override
    public void onBackPressed() {
        // The view window stack gets the back press first; the activity closes only if that stack
        // does not handle it.
        if (!ViewWindowManager.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() to replace the exit transition: no enter animation, and the
		// given resource as the exit animation.
		overridePendingTransition(0, R.anim.anim_7f050021);
	}

	@Override
    protected void onResume() {
        super.onResume();
        ViewWindowManager.dispatchOnResume(this);
        AppLogger.error("NewsScreenLockActivity", "onResume");
    }
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		ViewWindowManager.dispatchOnDestroy(this);
		// Removes the pending timeout so it cannot run on a destroyed activity.
		handler.removeCallbacks(timeoutTask);
        isShowing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewWindowManager.dispatchOnPause(this);
        AppLogger.error("NewsScreenLockActivity", "onPause");
    }
}
