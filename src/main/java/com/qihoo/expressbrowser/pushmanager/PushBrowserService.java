/*
 * Keeps push messaging running as a started Android service. onCreate stores the application
 * context, attaches the service to a holder, registers a receiver for client-error and
 * push-receive broadcasts, and starts an async message-building task if the device is online and
 * no message is pending. A static state field tracks the lifecycle: START in onCreate, RUNNING on
 * each start command and FINISHED in onDestroy, and restartService does nothing while it is
 * FINISHED. Retries are posted to a handler after a delay taken from a three-step table indexed by
 * retryCount, which static helpers let other classes advance or reset.
 */
package com.qihoo.expressbrowser.pushmanager;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.qihoo.expressbrowser.BrowserActivity;

import unnamed.AppContext;
import unnamed.PushMessageManager;
import unnamed.PushRetryHandler;
import unnamed.PushReceiver;
import unnamed.PushMessageTask;
import unnamed.PushServiceState;
import unnamed.PushNotificationManager;
import unnamed.ServiceHolder;
import unnamed.ServiceHelper;
import unnamed.Logger;
import unnamed.BrowserApp;

public class PushBrowserService  extends Service {
	
	
	private final String logTag = "Push";
	private BroadcastReceiver receiver = null;
	
	/**
	 * Message code set on every retry message posted by postDelayedRetry.
	 */
	private final int retryWhat = 1001;
	private int retryCount = 0;
	/**
	 * Retry delays in milliseconds (30 s, 1 min, 5 min), indexed by retryCount, which is capped at
	 * 2 so the last delay repeats.
	 */
	private long mRetryDelays[] = {30000,60000,300000};
	/**
	 * Static and initially FINISHED, so restartService does nothing until onCreate sets START.
	 */
	private static PushServiceState state = PushServiceState.FINISHED;
	public static boolean started = false;
	/** The application context, kept once the service was created. */
	private static Context appContext;

	/** The context push settings are stored with: the service's application context, or the app's before it ran. */
	public static Context getContext() {
		// appContext is never cleared in onDestroy, so after a destroy this still returns the last
		// service's application context.
		return appContext != null ? appContext : AppContext.getContext();
	}
	
	/**
	 * 服务处于运行状态时返回 true。
	 */
	public static boolean isRunning() {
		// START, the state between onCreate and the first onStartCommand, counts as not running.
		return state == PushServiceState.RUNNING;
	}
	
	public void startReceiver() {
		
		// The receiver must exist before registerPushReceiver runs, because that method registers
		// whatever the field holds.
		receiver = new PushReceiver(PushBrowserService.this);
		registerPushReceiver();
		
	}
	
	
	/**
	 * Built during construction, before onCreate, so it is ready for the first retry.
	 */
	private final Handler handler = new PushRetryHandler(this);

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind and the service is driven only by start commands.
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// State must leave FINISHED before restartService below, which otherwise returns at once.
		state = PushServiceState.START;
		appContext = getApplicationContext();
		ServiceHolder.getInstance().attach(this);
		Logger.d(logTag, "服务启动.");	
		startReceiver();
		restartService();
		ServiceHelper.onServiceCreated(PushBrowserService.this);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Setting FINISHED makes any later restartService call return without building.
		started = false;
		state = PushServiceState.FINISHED;
		Logger.d(logTag, "服务关闭");
		// unregisterPushReceiver skips the call when no receiver is set.
		unregisterPushReceiver();
		
		PushMessageManager.getInstance().reset();
		ServiceHolder.getInstance().detach();
		PushNotificationManager.getInstance().release();
		
	}

	/**
	 * Post-increment returns the current index: with retryCount 0 it returns 0 and leaves 1.
	 */
	public static int nextRetryIndex(PushBrowserService service) {
		return service.retryCount++;
	}

	public static int setRetryCount(PushBrowserService service, int retryCount) {
		service.retryCount = retryCount;
		return retryCount;
	}

	public static void launchShortcut(PushBrowserService service, String url) {
		service.openShortcut(url);
	}

	/**
	 * These static entry points give other classes access to private members.
	 */
	public static void scheduleRetry(PushBrowserService service) {
		service.postDelayedRetry();
	}
	
	private void postDelayedRetry() {
		
		Message msg = handler.obtainMessage();
		msg.what = retryWhat;
		// The cap keeps the index inside the three-entry table and is written back: retryCount 5
		// becomes 2 and waits 300000 ms.
		if(retryCount > 2)
			retryCount = 2;
	    handler.sendMessageDelayed(msg, mRetryDelays[retryCount]);
		
	}
	
	/**
	 * 开启一个异步任务构建推送消息。
	 */
	@SuppressWarnings("unchecked")
	public void restartService() {
		if(state == PushServiceState.FINISHED) {
			return;
		}
		Logger.d(logTag, "<--reStartService-->");		
		boolean isOnLine =  BrowserApp.getInstance().isOnline();
		// The reset happens before the pending check, so the check sees the manager's state after
		// the reset.
		PushMessageManager.getInstance().reset();
		// A build starts only when online and nothing is pending, and markBuilding is called
		// before the task starts.
		if(PushMessageManager.getInstance().getPendingMessage() == null && isOnLine == true){
			PushMessageManager.getInstance().markBuilding();
			new PushMessageTask(PushBrowserService.this, null).execute(new String[0]);
			Logger.d(logTag, "reStartService--->bulidingMsg");
		}
		
	}
	
	private void openShortcut(String url) {
		Intent intent = new Intent(PushBrowserService.this, BrowserActivity.class);
		// Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT");
		intent.setData(Uri.parse(url));
		// addFlags ORs these bits into the flags set above instead of replacing them.
		intent.addFlags(13579);
		startActivity(intent);
		
	}


	 /**
     * 向系统注册一个BroadcastReceiver，接受两种消息：
     * 1、浏览器出错。
     * 2、收到推送数据。
     */
	private void registerPushReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		//浏览器出错
		intentFilter.addAction("com.qihoo.expressbrowser.client_error");
		//接收到推送数据
		intentFilter.addAction("com.qihoo.expressbrowser.push_receive");
		registerReceiver(receiver, intentFilter);
	} 
	/**
	 * 反注册接收器
	 */
	private void unregisterPushReceiver() {
		// The field is cleared either way, so a second call does nothing.
		if(receiver != null)
			unregisterReceiver(receiver);
		receiver = null;
	}
	
	
	
	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command moves START to RUNNING, and the superclass return value decides
		// restart behaviour.
		state = PushServiceState.RUNNING;
		return super.onStartCommand(intent, flags, startId);
	}

}
