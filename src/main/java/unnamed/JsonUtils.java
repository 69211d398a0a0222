/*
 * Wraps org.json and Gson for building and reading JSON. The put helpers each write one pair and
 * drop any JSONException, so a rejected pair is silently missing. fromJson parses with Gson and
 * returns null on failure, and it reports Errors as a statistics event. toJson is a small
 * reflective serializer: writeValue classifies each value with the is*Type predicates and recurses
 * through writeArray, writeCollection, writeMap and writeObject. They all write into one shared
 * JSONStringer.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class JsonUtils {

	/**
	 * JSONObject rejects a null name, and the pair is then skipped without notice. A null value
	 * removes any existing mapping for that name instead of storing JSON null.
	 */
	public static void putJsonString(JSONObject json, String name, String value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	/**
	 * A NaN or infinite value is rejected by JSONObject and dropped here.
	 */
	public static void putJsonDouble(JSONObject json, String name, double value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	/**
	 * These short names only forward to the putJson* methods and share their silent failure.
	 */
	public static void putString(JSONObject json, String name, String value) {
		putJsonString(json, name, value);
	}

	public static void putInt(JSONObject json, String name, int value) {
		putJsonInt(json, name, value);
	}

	public static void putLong(JSONObject json, String name, long value) {
		putJsonLong(json, name, value);
	}

	public static void putBoolean(JSONObject json, String name, boolean value) {
		putJsonBoolean(json, name, value);
	}

	public static void putJsonInt(JSONObject json, String name, int value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	public static void putJsonLong(JSONObject json, String name, long value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	public static void putJsonBoolean(JSONObject json, String name, boolean value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	public static void putJsonObject(JSONObject json, String name, JSONObject value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {

		}
	}
	public static void putJsonArray(JSONObject json, String name, JSONArray value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * Appends value at the end of the array, and any failure is swallowed.
	 */
	public static void addJsonObject(JSONArray json, JSONObject value) {
		try {
			json.put(value);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null when parsing fails or jsonString is null, so callers must check the result.
	 */
	public static <T> T fromJson(String jsonString, Class<T> classOfT) {
		T result = null;
		try {
			result = new Gson().fromJson(jsonString, classOfT);
		} catch (Exception e) {
			AppLogger.error("GSONUtils", e.getMessage());
		} catch (Error e) {
			// Errors are reported as an event rather than logged: the event carries the input as
			// Base64, the message, the app version and the stack trace. This happens only when
			// AppContext.context is set.
			try {
				if (AppContext.context != null){
					HashMap<String, String> properties = new HashMap<String, String>();
					if (jsonString == null) {
						properties.put("jsonString", "null");
					} else {
						properties.put("jsonString",
								Base64.encodeToString(jsonString.getBytes(),Base64.DEFAULT));
					}
					properties.put("errorMsg", e.getMessage());
					properties.put("ver", ScreenUtils.getVersion());
					String stackTraceString = Log.getStackTraceString(e);
					if (stackTraceString != null) {
						// Only the last 500 characters are kept. For example, a 1200-character
						// trace keeps characters 700 to 1199.
						if (stackTraceString.length() > 500) {
							stackTraceString = stackTraceString
									.substring(stackTraceString.length() - 500);
						}
						properties.put("StackTraceString", stackTraceString);
					}
					StatisticsUtil.trackEvent(AppContext.context,"GSONUtils_ERROR",properties);
				}
			} catch (Throwable e1) {
				
			}
		}
		// Both failure paths leave result null, and a failure while reporting is swallowed.
		return result;
	}

	/**
	 * 以java对象形式返回一个json字符串
	 * 
	 * @param src
	 * @return
	 */

	public static String toJson(Object src) {
		// One stringer collects the whole output, and toString returns the text built into it.
		JSONStringer stringer = new JSONStringer();
		writeValue(stringer, src);
		return stringer.toString();
	}

	private static void writeValue(JSONStringer stringer, Object val) {
		// Both Java null and JSONObject.NULL become JSON null.
		if (isJsonNull(val)) {
			try {
				stringer.value(null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		Class<? extends Object> clazz = val.getClass();
		// The order of checks matters. A plain object is anything not scalar, array, collection or
		// map, so the last branch sees only numbers, booleans, strings and characters.
		if (isPlainObjectType(clazz)) {
			writeObject(stringer, val);
		} else if (isArrayType(clazz)) {
			writeArray(stringer, val);
		} else if (isCollectionType(clazz)) {
			writeCollection(stringer, (Collection<?>) val);
		} else if (isMapType(clazz)) {
			writeMap(stringer, (Map<?, ?>) val);
		} else {
			try {
				stringer.value(val);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static void writeArray(JSONStringer stringer, Object val) {
		try {
			stringer.array();
			// Array.get boxes primitive elements, so int[] and Object[] take the same path.
			for (int i = 0; i < Array.getLength(val); i++) {
				writeValue(stringer, Array.get(val, i));
			}
			stringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static void writeCollection(JSONStringer stringer,
			Collection<?> collection) {
		try {
			stringer.array();
			for (Object o : collection) {
				writeValue(stringer, o);
			}
			stringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static void writeMap(JSONStringer stringer, Map<?, ?> map) {
		try {
			stringer.object();
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				// Keys must be Strings. Any other key throws ClassCastException, which is caught
				// and printed.
				stringer.key((String) entry.getKey());
				writeValue(stringer, entry.getValue());
			}
			stringer.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void writeObject(JSONStringer stringer, Object object) {
		try {
			stringer.object();
			Class<?> clazz = (Class<?>) object.getClass();
			Method[] methods = clazz.getDeclaredMethods();
			// Only fields declared on the object's own class are visited, not inherited ones.
			for (Field field : clazz.getDeclaredFields()) {
				try {
					Class<?> type = field.getType();

					String typeName = type.getSimpleName();
					// A field is written only if a method named "get" plus the capitalized field
					// name exists, e.g. getCount for field count. Getters starting with "is" are
					// not matched, so their fields are omitted.
					String fieldGetName = prefixCapitalized(field.getName(),
							"get");

					// 如果有get方法
					if (hasMethod(methods, fieldGetName)) {
						// getMethod finds only a public getter with no parameters. A non-public
						// getter throws here, and the catch below skips that field.
						Method fieldGetMet = clazz.getMethod(fieldGetName);
						Object fieldVal = fieldGetMet.invoke(object);

						String result = null;
						// Every written value becomes a String, so numbers and booleans appear
						// quoted: an int getter returning 5 writes "5". A null Date throws in
						// format before the key is written, so that field is omitted.
						if ("Date".equals(typeName)) { // 日期特殊化处理
							DateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.US);
							result = df.format((Date) fieldVal);
						} else if (null != fieldVal) { // 其他参数正常返回
							result = String.valueOf(fieldVal);
						}

						stringer.key(field.getName());
						// A null result is written as JSON null through writeValue.
						writeValue(stringer, result);
					}
				} catch (Exception e) {
				}
			}
			stringer.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasMethod(Method[] methods, String methodName) {
		for (Method method : methods) {
			if (methodName.equals(method.getName())) {
				return true;
			}
		}
		return false;
	}

	public static String prefixCapitalized(String fieldName, String prefix) {
		// A null or empty name yields null. Otherwise, for example, "name" with prefix "get" gives
		// "getName".
		if (fieldName == null || "".equals(fieldName))
			return null;

		String cap = fieldName.substring(0, 1).toUpperCase()
				+ fieldName.substring(1);
		return prefix + cap;
	}

	private static boolean isJsonNull(Object val) {
		if (val != null) {
			return JSONObject.NULL.equals(val);
		}
		return val == null;
	}

	private static boolean isScalarType(Class<?> clazz) {
		return isBooleanType(clazz) || isNumberType(clazz)
				|| isStringType(clazz);
	}

	public static boolean isBooleanType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		return boolean.class.isAssignableFrom(clazz)
				|| Boolean.class.isAssignableFrom(clazz);
	}

	public static boolean isNumberType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		return byte.class.isAssignableFrom(clazz)
				|| short.class.isAssignableFrom(clazz)
				|| int.class.isAssignableFrom(clazz)
				|| long.class.isAssignableFrom(clazz)
				|| float.class.isAssignableFrom(clazz)
				|| double.class.isAssignableFrom(clazz)
				|| Number.class.isAssignableFrom(clazz);
	}

	public static boolean isStringType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		return String.class.isAssignableFrom(clazz)
				|| char.class.isAssignableFrom(clazz)
				|| Character.class.isAssignableFrom(clazz);
	}

	private static boolean isPlainObjectType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		return !isScalarType(clazz) && !isArrayType(clazz)
				&& !isCollectionType(clazz) && !isMapType(clazz);
	}

	public static boolean isArrayType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		return clazz.isArray();
	}

	public static boolean isCollectionType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		return Collection.class.isAssignableFrom(clazz);
	}

	public static boolean isMapType(Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		return Map.class.isAssignableFrom(clazz);
	}

}
