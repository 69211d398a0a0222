/*
 * Wraps the private SharedPreferences file "cust_pref" as one shared instance, with getters and
 * setters for fixed keys and for keys built from a login name. Writes go through commitEditor or
 * apply, so they are queued asynchronously and report nothing back. The filter-host list is stored
 * as one JSON array string under KEY_FILTER_HOSTS and cached in filterHosts. Each public filter
 * method first calls loadFilterHosts, which fills the cache once and migrates an older AppSettings
 * value if needed. Add and remove then write the whole list back through saveFilterHosts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.expressbrowser.settings.PreferenceKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharedPreferences帮助类，存取参数等
 *
 */
public class PreferenceStore implements PreferenceKeys{
	
	// 存储键：过滤域集合
	private static final String KEY_FILTER_HOSTS = "filter_url_hosts";
	
	/**
	 * 异步提交编辑，总是返回true
	 */
	public static boolean commitEditor(SharedPreferences.Editor e){
		// apply queues the write and returns at once, so the true result says nothing about
		// whether the data reached disk.
		e.apply();
		return true;
	}
	
	private static String logTag = "PreferenceUtil";

	/**
	 * Built eagerly when the class loads, so the lazy path in getInstance runs only if this field
	 * is null; construction needs AppContext.context to be set already.
	 */
	private static PreferenceStore instance = new PreferenceStore();
	
	private SharedPreferences prefs;
	
	private ArrayList<String> filterHosts;

	private PreferenceStore() {
		// MODE_PRIVATE keeps the file readable only by this app.
		prefs = AppContext.context.getSharedPreferences("cust_pref", Context.MODE_PRIVATE);
	}

	// 获取实例
	public static PreferenceStore getInstance() {
		if (instance == null) {
			synchronized (PreferenceStore.class) {
				if (instance == null) {
					instance = new PreferenceStore();
				}
			}
		}
		return instance;
	}

	public SharedPreferences getPrefs() {
		return this.prefs;
	}
	
	public SharedPreferences.Editor edit() {
		return this.prefs.edit();
	}

	/**
	 * 从缓存中读取长整型对象
	 */
	public long getLongValue(String key, long defaultValue) {
		return this.prefs.getLong(key, defaultValue);
	}
	
	public PreferenceStore putLongValue(String key, long value) {
		// Returns this so puts can be chained; each put is its own separate asynchronous write.
		PreferenceStore.commitEditor(getPrefs().edit().putLong(key,
				value));
		return this;
	}
	
	public String getStringValue(String key, String defaultValue) {
		return this.prefs.getString(key, defaultValue);
	}
	
	public PreferenceStore putStringValue(String key, String value) {
		PreferenceStore.commitEditor(getPrefs().edit().putString(key,
				value));
		return this;
	}
	
	public boolean hasKey(String key) {
		return this.prefs.contains(key);
	}
	
	/**
	 * 删除键
	 * @param key 键
	 */
	public void removeKey(String key) {
		PreferenceStore.commitEditor(getPrefs().edit().remove(
				key));
	}
	
    /**
     * 获取本地保存的上次删除悬浮框操作时的时间
     *
     * @return 上次删除悬浮框操作时 时间
     */
    public long getFloatOperationDeleteTime() {
        return prefs.getLong("float_operation_delete_time", 0);
    }

    /**
     * 将删除悬浮框操作时 时间保存到本地
     */
    public void setFloatOperationDeleteTime(long time) {
        prefs.edit().putLong("float_operation_delete_time", time).apply();
    }
    
    /**
     *获取设置忽略此版本的时间
     */
    public long getIgnoreUpdateVersionSetTime() {
        return prefs.getLong("pref_ignore_update_version_set_time", 0);
    }

    /**
     *保存忽略此版本的时间
     */
    public void setIgnoreUpdateVersionSetTime(long time) {
        commitEditor(prefs.edit().putLong("pref_ignore_update_version_set_time", time));
    }
    
    /**
     * 获取恢复用户书签的时候保存的登录名
     *
     * @return username 登录名
     */
    public String getRestoreBookmarkLoginname(String loginname) {
        // Each login name gets its own key by appending it to the prefix; for example, "abc" reads
        // "restore_bookmark_loginname_abc". The result is null when nothing was stored.
        return prefs.getString("restore_bookmark_loginname_" + loginname, null);
    }

    /**
     * 标记已经进行过还原操作
     *
     * @param loginname 登录名
     */
    public void markRestoredByLoginname(String loginname) {
        commitEditor(prefs.edit().putBoolean("has_restore_by_loginname_" + loginname, true));
    }

    /**
     * 是否已经进行过还原用户书签的操作
     *
     * @param loginname 登录名
     * @return true or false
     */
    public boolean hasRestoredByLoginname(String loginname) {
        return prefs.getBoolean("has_restore_by_loginname_" + loginname, false);
    }

    /**
     * 记录用户手动修改的username
     *
     * @param loginname 登录名
     * @param username 用户名
     */
    public void setChangedUsername(String loginname, String username) {
        commitEditor(prefs.edit().putString("changed_username_" + loginname, username));
    }

    /**
     * 获取用户手动修改过后的username
     *
     * @return username 用户名
     */
    public String getChangedUsername(String loginname) {
        return prefs.getString("changed_username_" + loginname, null);
    }
    
   /**
     * 保存用户使用过时光机功能
     *
     */
    public void markShowedTimeMachineGuide() {
        commitEditor(prefs.edit().putBoolean("showed_time_machine_guide", true));
    }

    /**
     * 判断用户是否使用过时光机功能
     */
    public boolean hasShowedTimeMachineGuide() {
        return prefs.getBoolean("showed_time_machine_guide", false);
    }
    
    /**
     * 是否显示“任务栏和自启动”弹窗
     *
     * @return 是否显示“任务栏和自启动”弹窗
     */
    public boolean isShowAutoStartupPrompt() {
        return prefs.getBoolean("show_auto_startup_prompt", false);
    }

    /**
     * 设置是否显示“任务栏和自启动”弹窗
     *
     * @param showTaskDialog 是否显示“任务栏和自启动”弹窗
     */
    public void setShowAutoStartupPrompt(boolean showTaskDialog) {
        prefs.edit().putBoolean("show_auto_startup_prompt", showTaskDialog).apply();
    }

    /**
     * 获取上一次显示系统设置界面的时间
     *
     * @return 上一次显示系统设置界面的时间
     */
    public long getLastTimeShowSystemSettings() {
        return prefs.getLong("last_time_show_system_settings", 0);
    }

    /**
     * 设置上一次显示系统设置界面的时间
     *
     * @param lastTime 上一次显示系统设置界面的时间
     */
    public void setLastTimeShowSystemSettings(long lastTime) {
        prefs.edit().putLong("last_time_show_system_settings", lastTime).apply();
    }
    
	/**
	 * 添加域名至过滤集合
	 */
	public void addFilterHost(String host) {
		loadFilterHosts();
		// ArrayList allows duplicates, so adding a host twice stores it twice and needs two
		// removals.
		filterHosts.add(host);
		saveFilterHosts();
	}
	
	/**
	 * 移除过滤集合中的域名
	 */
	public void removeFilterHost(String host) {
		loadFilterHosts();
		// Removes only the first equal entry; an absent host leaves the list unchanged but still
		// rewrites it.
		filterHosts.remove(host);
		saveFilterHosts();
	}
	
	/**
	 * 是否在过滤集合中
	 */
	public boolean isFilterHost(String host) {
		loadFilterHosts();
		// Exact, case-sensitive match against the cached list.
		return filterHosts.contains(host);
	}
	
	private void loadFilterHosts() {
		try {
			// Loads only while the cache is empty; later calls reuse filterHosts and never re-read
			// the stored string.
			if (filterHosts == null) {
				String filterHostStr = prefs.getString(KEY_FILTER_HOSTS, "[]");
				// Migration runs when the stored array is no longer than the two characters of
				// "[]" and AppSettings still has the old filter_hosts preference. The old string
				// is copied into the new key, and the old preference is cleared even when it was
				// empty.
				if (filterHostStr.length() <= 2 && AppSettings.getInstance().hasPreference("filter_hosts")) {
					// 从旧设置迁移过滤域名
					String oldHosts = AppSettings.getInstance().getFilterHosts();
					if (!TextUtils.isEmpty(oldHosts)) {
						PreferenceStore.commitEditor(prefs.edit().putString(KEY_FILTER_HOSTS, oldHosts));
						filterHostStr = oldHosts;
					}
					AppSettings.getInstance().clearFilterHosts();
				}
				JSONArray json;
				try {
					// Malformed JSON falls back to an empty array, so a bad stored value reads as
					// no hosts.
					json = new JSONArray(filterHostStr);
				} catch (JSONException e) {
					json = new JSONArray();
				}
				filterHosts = new ArrayList<String>();
				for (int i = 0; i < json.length(); i++) {
					String host = json.optString(i);
					filterHosts.add(host);
				}
			}
		} catch (Exception e) {
		}
	}
	
	private void saveFilterHosts() {
		// Does nothing until the cache has been loaded; otherwise the whole list replaces the
		// stored array in one write.
		if (filterHosts != null) {
			JSONArray json = new JSONArray();
			for (int i = 0; i < filterHosts.size(); i++) {
				json.put(filterHosts.get(i));
			}
			PreferenceStore.commitEditor(prefs.edit().putString(KEY_FILTER_HOSTS, json.toString()));
		}
	}
}
