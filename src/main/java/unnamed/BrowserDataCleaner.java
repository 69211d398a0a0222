/*
 * Static helpers that each wipe one kind of browser data: history, web storage with the current
 * tab's cache, saved passwords and form data, cookies, geolocation grants, form data alone and
 * saved credentials alone. resetSearchLayout instead tells the search layout that history was
 * cleared. The class keeps no state, so callers choose which helpers to run and in what order. All
 * but initBrowserStorage and resetSearchLayout catch failures of their main calls and only print
 * or drop them.
 */
package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;
import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.CookieSyncManager;
import com.qihoo.webkit.GeolocationPermissions;
import com.qihoo.webkit.WebStorage;
import com.qihoo.webkit.WebViewDatabase;

public class BrowserDataCleaner {

	/**
	 * 清除历史记录
	 */
	public static void initBrowserStorage(Context context) {
		HistoryUtils.clearHistory(context);
	}

	/**
	 * 清除web存储及当前标签页的缓存
	 * 
	 */
	public static void clearWebStorage() {
		try {
			WebStorage.getInstance().deleteAllData();
			// getCurrentTabOrCreate(false) serves as the existence check and the tab is then
			// fetched again with getCurrentTab, so the cache is cleared only when a current tab
			// exists.
			if (TabManager.getInstance().getCurrentTabOrCreate(false) != null) {
				TabManager.getInstance().getCurrentTab().getWebView()
						.clearCache(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the WebView's saved usernames/passwords, HTTP authentication
	 * credentials and form data.
	 */
	public static void clearSavedPasswords(Context context) {
		// Any exception is dropped silently, even one thrown after a partial clear, so a caller
		// cannot tell which of the three stores were emptied.
		try {
            WebViewDatabase db = WebViewDatabase.getInstance(context);
            db.clearUsernamePassword();
            db.clearHttpAuthUsernamePassword();
            db.clearFormData();
		} catch (Exception e) {
		}
	}


	/**
	 * 清空cookie
	 * 
	 */
	public static void clearCookies() {
		// The sync manager is created outside the try, so a failure here reaches the caller
		// instead of being printed.
		CookieSyncManager.createInstance(AppContext.context);
		try {
			// The three removals share one try, so an exception from any of them skips the ones
			// after it.
			CookieManager.getInstance().removeExpiredCookie();
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeAllCookie();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通知搜索布局历史已清除
	 * 
	 */
	public static void resetSearchLayout() {
		SearchLayout.notifyHistoryCleared(AppContext.context);
	}

	public static void clearGeolocation() {
		// Catching Throwable rather than Exception means errors from the geolocation store are
		// also printed instead of propagating.
		try {
		    GeolocationPermissions mGeolocation = GeolocationPermissions.getInstance();
		    mGeolocation.clearAll();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空表单
	 */
	public static void clearFormData() {
		try{
		// Any failure is ignored without a trace.
		WebViewDatabase.getInstance(AppContext.context).clearFormData();
		}catch(Exception e){}
	}

	/**
	 * 清空保存的密码
	 */
	public static void clearSavedCredentials() {
		try{
		// Both clears share one try, so if the first throws, HTTP auth credentials are left in
		// place.
		WebViewDatabase.getInstance(AppContext.context).clearUsernamePassword();
		WebViewDatabase.getInstance(AppContext.context).clearHttpAuthUsernamePassword();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
