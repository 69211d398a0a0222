/*
 * Keeps news-attention bookkeeping in the news_sdk_attention_status preferences store through
 * static PrefsHelper calls, with no state held in memory. Global counters and limits sit under
 * fixed keys, while each keyword gets two entries: its read count under the bare keyword and its
 * last read time in milliseconds under the keyword prefixed with t. The day of the last pop is
 * kept as a yyyy-MM-dd string, and getPopShowedNum compares it with today so the daily count is
 * zeroed lazily on read. cleanExpiredData walks the whole store and drops both entries of any
 * keyword whose last read time is older than the configured number of days.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class NewsAttentionStatus {
    /**
     * Read once when the class loads; every log call below is gated on it.
     */
    private static final boolean debug = SdkParams.isDebug();

    // 最大显示数目
    private static final String MAX_SHOW_NUM = "max_show_num";

    // 本日已显示新闻的数目
    private static final String POP_SHOWED_NUM = "pop_showed_num";

    private static final String COUNT_READ_NUM = "count_read_num";

    // 关键词多少日之内存在，否则清理
    private static final String COUNT_DAY_NUM = "count_day_num";
    // 上次弹出的时间
    private static final String LAST_POP_TIME = "last_pop_time";

    /**
     * Time of the last expired-keyword sweep; cleanExpiredData neither reads nor writes it.
     */
    private static final String CLEAR_CHECK_TIME = "clear_check_time";
    
    public static void setMaxShowNum(Context context, int num) {
    	if (debug) {
    		Log.e("NewsAttentionStatus", "setMaxShowNum num =" + num);
    	}
    	PrefsHelper.putInt(context, MAX_SHOW_NUM, num, "news_sdk_attention_status");
    }
    
    /**
     * Returns the stored maximum, or 0 if setMaxShowNum was never called.
     */
    public static int getMaxShowNum(Context context) {
        int num = PrefsHelper.getInt(context, MAX_SHOW_NUM, 0, "news_sdk_attention_status");
        if (debug) {
        	Log.d("NewsAttentionStatus", "getMaxShowNum value =" + num);
        }
        return num;
    }
    
    public static void setCountReadNum(Context context, int num) {
    	if (debug) {
    		Log.e("NewsAttentionStatus", "setCountReadNum num =" + num);
    	}
    	PrefsHelper.putInt(context, COUNT_READ_NUM, num, "news_sdk_attention_status");
    }
    
    /**
     * Returns the stored read-count setting, or 3 when it was never set.
     */
    public static int getCountReadNum(Context context) {
        int num = PrefsHelper.getInt(context, COUNT_READ_NUM, 3, "news_sdk_attention_status");
        if (debug) {
        	Log.d("NewsAttentionStatus", "getCountReadNum value =" + num);
        }
        return num;
    }

    public static void setCountDayNum(Context context, int num) {
    	if (debug) {
    		Log.e("NewsAttentionStatus", "setCountDayNum num =" + num);
    	}
    	PrefsHelper.putInt(context, COUNT_DAY_NUM, num, "news_sdk_attention_status");
    }
    
    /**
     * Returns the keyword retention in days, or 3 when never set; cleanExpiredData multiplies it
     * by one day in milliseconds to get its cutoff.
     */
    public static int getCountDayNum(Context context) {
        int num = PrefsHelper.getInt(context, COUNT_DAY_NUM, 3, "news_sdk_attention_status");
        if (debug) {
        	Log.d("NewsAttentionStatus", "getCountDayNum value =" + num);
        }
        return num;
    }

    /**
     * Also called by getPopShowedNum to zero the count when the day changes.
     */
    public static void setPopShowedNum(Context context, int num) {
    	if (debug) {
    		Log.e("NewsAttentionStatus", "setPopShowedNum num =" + num);
    	}
    	PrefsHelper.putInt(context, POP_SHOWED_NUM, num, "news_sdk_attention_status");
    }
    
    /**
     * Returns today's pop count, first zeroing the stored count when the saved pop day differs
     * from today's yyyy-MM-dd string in the device's default time zone. If no pop day is stored
     * yet, the count is read as it is.
     */
    public static int getPopShowedNum(Context context) {
    	int num = 0;
    	
    	try {
    		String lastTime = getLastPopTime(context);
    		if (!TextUtils.isEmpty(lastTime)) {
    			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    			String current = sdf.format(new Date(System.currentTimeMillis()));
    			// Both sides are digit-only day strings, so the case-insensitive compare acts as
    			// plain equality; any mismatch, earlier or later, triggers the reset.
    			if (!lastTime.equalsIgnoreCase(current)) {
    				// The reset is persisted, so the stale count is gone for every later read, not
    				// just this one.
    				setPopShowedNum(context, 0);
        		}
    		}
    		
            num = PrefsHelper.getInt(context, POP_SHOWED_NUM, 0, "news_sdk_attention_status");
            
            if (debug) {
            	Log.d("NewsAttentionStatus", "getPopShowedNum value =" + num);
            }
    	} catch (Exception e) {
    		// Errors from the store or from date formatting report zero pops instead of
    		// propagating.
    		num = 0;
    	}
        return num;
    }
    
    /**
     * Last read time for one keyword, kept under t plus the keyword; 0 if never recorded, which
     * cleanExpiredData treats as never expiring.
     */
    public static long getLastReadTime(Context context, String keyword) {
    	long lasttime = PrefsHelper.getLong(context, "t" + keyword, 0, "news_sdk_attention_status");
    	if (debug) {
    		Log.d("NewsAttentionStatus", "getLastReadTime qid =" + keyword + ", lasttime =" + lasttime);
    	}
    	return lasttime;
    }
    
    public static void setLastReadTime(Context context, String keyword, long lasttime) {
    	if (debug) {
    		Log.d("NewsAttentionStatus", "setLastReadTime qid =" + keyword + ", lasttime =" + lasttime);
    	}
    	PrefsHelper.putLong(context, "t" + keyword, lasttime, "news_sdk_attention_status");
    }

    // 本日弹出的时间
    public static void setLastPopTime(Context context, long lasttime) {
    	try {
    		// Only the calendar day of lasttime is kept, so two pops on the same day store the
    		// same string; if formatting or writing throws, the previous day stays in place.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        	String _time = sdf.format(new Date(lasttime));
        	if (!TextUtils.isEmpty(_time)) {
        		PrefsHelper.putString(context, LAST_POP_TIME, _time, "news_sdk_attention_status");
	        	if (debug) {
	        		Log.d("NewsAttentionStatus", "setLastPopTime lasttime =" + _time);
	        	}
        	}
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Returns the stored yyyy-MM-dd day of the last pop, an empty string if none was saved, or
     * null if reading failed.
     */
    public static String getLastPopTime(Context context) {
    	String dayTime = null;
    	
    	try {
    		dayTime = PrefsHelper.getString(context, LAST_POP_TIME, "", "news_sdk_attention_status");
        	if (debug) {
        		Log.d("NewsAttentionStatus", "getLastPopTime time =" + dayTime);
        	}
    	} catch (Exception e) {
    		dayTime = null;
    	}
    	return dayTime;
    }

    // 上次清理关键词的时间
    public static long getClearCheckTime(Context context) {
    	// Returns 0 when no sweep time was ever stored.
    	long lasttime = PrefsHelper.getLong(context, CLEAR_CHECK_TIME, 0, "news_sdk_attention_status");
    	if (debug) {
    		Log.d("NewsAttentionStatus", "getClearCheckTime lasttime =" + lasttime);
    	}
    	return lasttime;
    }
    
    public static void setClearCheckTime(Context context, long lasttime) {
    	if (debug) {
    		Log.d("NewsAttentionStatus", "setClearCheckTime lasttime =" + lasttime);
    	}
    	PrefsHelper.putLong(context, CLEAR_CHECK_TIME, lasttime, "news_sdk_attention_status");
    }

    /**
     * Forgets one keyword by removing both its read count and its t-prefixed read time, the same
     * pair cleanExpiredData removes on expiry.
     */
    public static void resetAttentionInfo(Context context, String qid) {
    	if (debug) {
    		Log.d("NewsAttentionStatus", "resetAttentionInfo qid =" + qid);
    	}
    	PrefsHelper.remove(context, qid, "news_sdk_attention_status");
    	PrefsHelper.remove(context, "t" + qid, "news_sdk_attention_status");
    }
    
    /**
     * Read count for one keyword, stored under the bare keyword; 0 if absent.
     */
    public static int getAlreadyReadNum(Context context, String qid) {
    	int num = PrefsHelper.getInt(context, qid, 0, "news_sdk_attention_status");
    	if (debug) {
    		Log.d("NewsAttentionStatus", "getAlreadyReadNum qid =" + qid + ", num =" + num);
    	}
    	return num;
    }
    
    /**
     * Writes under the bare keyword, so a keyword equal to one of the fixed key names above would
     * overwrite that setting.
     */
    public static void setAlreadyReadNum(Context context, String qid, int num) {
    	if (debug) {
    		Log.d("NewsAttentionStatus", "setAlreadyReadNum qid =" + qid + ", num =" + num);
    	}
    	PrefsHelper.putInt(context, qid, num, "news_sdk_attention_status");
    }
    
    /**
     * Sweeps the store for keywords not read within getCountDayNum days and removes their two
     * entries. The SharedPreferences file is opened directly so getAll can list every key, while
     * removals still go through PrefsHelper. Any exception, such as a t-prefixed key holding a
     * non-long value, ends the sweep silently, and entries already removed stay removed.
     */
    public static void cleanExpiredData(Context context) {
    	try {
    		SharedPreferences sp = context.getSharedPreferences("news_sdk_attention_status", Context.MODE_PRIVATE);
        	if (sp != null) {
	        	Map<String,?> _map = sp.getAll();
	            int clearMaxDay = getCountDayNum(context);
	            
	        	if (_map != null) {
	        		for (Map.Entry<String,?> it : _map.entrySet()) {
	        			// None of the fixed keys above starts with t, so only per-keyword
	        			// read-time entries match here.
	        			if (it.getKey().startsWith("t")) {
			        		Long lastReadTime = (Long) it.getValue();
			        		final long current = System.currentTimeMillis();
			        		// 86400000 ms is one day. With the default of 3 days the cutoff is
			        		// 259,200,000 ms: a keyword last read four days ago (345,600,000 ms)
			        		// is removed, and one read two days ago is kept. Math.abs also expires
			        		// times far in the future, and a stored time of 0 is never removed.
			        		if (lastReadTime > 0 && Math.abs(current - lastReadTime) > 86400000L * clearMaxDay) {
			        			PrefsHelper.remove(context, it.getKey(), "news_sdk_attention_status");
			        			// Drops the t prefix: key tnews yields keyword news, whose read
			        			// count is removed next if present.
			        			String qid = it.getKey().substring(1);
			        			if (debug) {
			        				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        				Log.e("NewsAttentionStatus", "lastReadTime = " + sdf.format(new Date(lastReadTime)));
				        			Log.d("NewsAttentionStatus", "cleanExpiredData KEY =" + it.getKey() + ", VALUE =" + lastReadTime);
			        			}
			        			if (sp.contains(qid)) {
			        				PrefsHelper.remove(context, qid, "news_sdk_attention_status");
			        			}
			        		}
	        			}
		            }
	        	}
        	}
    	} catch (Exception e) {
    	}
    }

}
