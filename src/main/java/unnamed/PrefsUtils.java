package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsUtils{

	
	/**
	 * Mode 0 is Context.MODE_PRIVATE, so every caller in this class opens the named file as
	 * private to the app.
	 */
	private static SharedPreferences getPrefs(Context paramContext, String paramString, int paramInt) {
		return paramContext.getSharedPreferences(paramString, paramInt);
	}
	
	
	/**
	 * Argument order is key, value, then preferences file name. Every failure is swallowed, so a
	 * write can be lost without notice.
	 */
	public static void putString(Context paramContext, String paramString1, String paramString2, String paramString3) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString3, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putString(paramString1, paramString2);
					// apply() updates the in-memory copy at once and writes to disk in the
					// background. A read right after this call already sees the new value.
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	

	/**
	 * Returns the given default when the key is absent or when any exception occurs. That includes
	 * a ClassCastException when the key holds a value of another type.
	 */
	public static String getString(Context paramContext, String paramString1, String paramString2, String paramString3) {
		String rString = paramString2;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString3, 0);
			if(tempSharedPreferences != null) {
				rString = tempSharedPreferences.getString(paramString1, paramString2);
			}
		} catch(Throwable t) {
			
		}
		return rString;
	}

	
	public static void putBoolean(Context paramContext, String paramString1, boolean paramBoolean, String paramString2) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putBoolean(paramString1, paramBoolean);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * As with getString, a missing key, a key of another type or any other failure yields the
	 * given default.
	 */
	public static boolean getBoolean(Context paramContext, String paramString1, boolean paramBoolean, String paramString2) {
		boolean rBoolean = paramBoolean;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				rBoolean = tempSharedPreferences.getBoolean(paramString1, paramBoolean);
			}
		} catch(Throwable t) {
			
		}
		return rBoolean;
	}
	
	
	public static void putInt(Context paramContext, String paramString1, int paramInt, String paramString2) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putInt(paramString1, paramInt);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * A key stored with putLong or putString is not converted. The cast fails and the default is
	 * returned.
	 */
	public static int getInt(Context paramContext, String paramString1, int paramInt, String paramString2) {
		int rInt = paramInt;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				rInt = tempSharedPreferences.getInt(paramString1, paramInt);
			}
		} catch(Throwable t) {
			
		}
		return rInt;
	}
	
	
	public static void putLong(Context paramContext, String paramString1, long paramLong, String paramString2) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putLong(paramString1, paramLong);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	public static long getLong(Context paramContext, String paramString1, long paramLong, String paramString2) {
		long rInt = paramLong;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				rInt = tempSharedPreferences.getLong(paramString1, paramLong);
			}
		} catch(Throwable t) {
			
		}
		return rInt;
	}
	
	
	public static float getFloat(Context paramContext, String paramString1, float paramFloat, String paramString2) {
		float rFloat = paramFloat;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				rFloat = tempSharedPreferences.getFloat(paramString1, paramFloat);
			}
		} catch(Throwable t) {
			
		}
		return rFloat;
	}
	
	
	/**
	 * The returned set is the one held by SharedPreferences. Copy it before changing it, and write
	 * changes back with putStringSet.
	 */
	public static Set<String> getStringSet(Context paramContext, String paramString1, Set<String> paramStringSet, String paramString2) {
		Set<String> rSet = paramStringSet;
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				rSet = tempSharedPreferences.getStringSet(paramString1, paramStringSet);
			}
		} catch(Throwable t) {
			
		}
		return rSet;
	}
	
	
	public static void putStringSet(Context paramContext, String paramString1, Set<String> paramStringSet, String paramString2) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.putStringSet(paramString1, paramStringSet);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * Removing a key that does not exist is harmless. Nothing is reported either way.
	 */
	public static void remove(Context paramContext, String paramString1, String paramString2) {
		try {
			SharedPreferences tempSharedPreferences = getPrefs(paramContext, paramString2, 0);
			if(tempSharedPreferences != null) {
				SharedPreferences.Editor tempEditor = tempSharedPreferences.edit();
				if(tempEditor != null) {
					tempEditor.remove(paramString1);
					tempEditor.apply();
				}
			}
		} catch(Throwable t) {
			
		}
	}
	
	
	/**
	 * Writes an editor that the caller filled; failures are swallowed like the other writes.
	 */
	public static void commitEditor(SharedPreferences.Editor paramEditor) {
		try {
			if(paramEditor != null) {
				paramEditor.apply();
			}
		} catch(Throwable t) {
			
		}
	}
	
	
}
