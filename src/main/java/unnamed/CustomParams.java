package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for adding custom key/value pairs.
 */
public class CustomParams {

    /**
     * Guards both params and frozen, so no put can land after freezeParams has handed the map out.
     */
    private static final Object lock = new Object();
    /**
     * Created on the first accepted param and stays null if none was added before freezing.
     */
    private static HashMap<String, String> params = null;
    private static boolean frozen = false;

    /**
     * Add an arbitrary key/value pair to the set of custom params.
     *
     * <br/><br/>NOTE: Custom params cannot be added once they have been frozen.
     *
     * @param key The key for this parameter
     * @param value The value for this parameter
     * @return True if the key/value pair was added, otherwise false
     */
    public static boolean addParam(String key, String value) {
        // Null or empty keys and values are refused before the lock is taken.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        synchronized (lock) {
            if (frozen) {
                return false;
            }
            if (params == null) {
                params = new HashMap<>();
            }

            params.put(key, value);
        }
        return true;
    }

    /**
     * Freeze the map of custom parameters, preventing any further changes
     * @return The set of custom parameters
     */
    static Map<String, String> freezeParams () {
        // Returns the live map, or null if nothing was added. Every later addParam call returns
        // false.
        synchronized (lock) {
            frozen = true;
            return params;
        }
    }
}
