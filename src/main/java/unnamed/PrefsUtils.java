/*
 * Thin wrappers around SharedPreferences that read or write one value per call in a named
 * preferences file opened in private mode (mode 0). Every method catches and discards all
 * Throwables, so getters then return the caller's default and writers silently do nothing. Writes
 * use apply, which updates memory at once and writes to disk asynchronously, so a following read
 * of the same file already sees the value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsUtils{

	
	/**
	 * Every caller passes mode 0, which is Context.MODE_PRIVATE. A null context throws here, and
	 * the caller's catch swallows it.
	 */
	private static SharedPreferences getPrefs(Context context, String prefsName, int mode) {
		return context.getSharedPreferences(prefsName, mode);
	}
	
	
	/**
	 * Each put edits a single key and applies it at once. To change several keys together, fill
	 * one editor and pass it to commitEditor instead.
	 */
	public static void putString(Context context, String key, String value, String prefsName) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putString(key, value);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	

	/**
	 * defValue is returned both when the key is absent and when the read fails, for example when
	 * the value stored under key is not a String and getString throws ClassCastException.
	 */
	public static String getString(Context context, String key, String defValue, String prefsName) {
		String rString = defValue;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				rString = tempSharedPreferences.getString(key, defValue);
			}
		} catch(Throwable t) {
			
		}
		return rString;
	}

	
	public static void putBoolean(Context context, String key, boolean value, String prefsName) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putBoolean(key, value);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * The same fallback rules as getString apply: an absent key, a wrong stored type or any
	 * failure yields defValue.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue, String prefsName) {
		boolean rBoolean = defValue;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				rBoolean = tempSharedPreferences.getBoolean(key, defValue);
			}
		} catch(Throwable t) {
			
		}
		return rBoolean;
	}
	
	
	public static void putInt(Context context, String key, int value, String prefsName) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putInt(key, value);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	public static int getInt(Context context, String key, int defValue, String prefsName) {
		int rInt = defValue;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				rInt = tempSharedPreferences.getInt(key, defValue);
			}
		} catch(Throwable t) {
			
		}
		return rInt;
	}
	
	
	public static void putLong(Context context, String key, long value, String prefsName) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putLong(key, value);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * Stored ints and longs are separate types, so if putInt wrote the value under key, getLong
	 * falls back to defValue.
	 */
	public static long getLong(Context context, String key, long defValue, String prefsName) {
		long rInt = defValue;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				rInt = tempSharedPreferences.getLong(key, defValue);
			}
		} catch(Throwable t) {
			
		}
		return rInt;
	}
	
	
	public static float getFloat(Context context, String key, float defValue, String prefsName) {
		float rFloat = defValue;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				rFloat = tempSharedPreferences.getFloat(key, defValue);
			}
		} catch(Throwable t) {
			
		}
		return rFloat;
	}
	
	
	/**
	 * A null defValues comes back as null when the key is absent or the read fails.
	 */
	public static Set<String> getStringSet(Context context, String key, Set<String> defValues, String prefsName) {
		Set<String> rSet = defValues;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				rSet = tempSharedPreferences.getStringSet(key, defValues);
			}
		} catch(Throwable t) {
			
		}
		return rSet;
	}
	
	
	/**
	 * Replaces any earlier set under key as a whole rather than merging with it.
	 */
	public static void putStringSet(Context context, String key, Set<String> values, String prefsName) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putStringSet(key, values);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * Removing an absent key does no harm, and the apply still runs.
	 */
	public static void remove(Context context, String key, String prefsName) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(context, prefsName, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.remove(key);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * Writes an editor that the caller filled; failures are swallowed like the other writes.
	 */
	public static void commitEditor(SharedPreferences.Editor editor) {
		try {
			if(editor != null) {
				editor.apply();
			}
		} catch(Throwable t) {
			
		}
	}
	
	
}
