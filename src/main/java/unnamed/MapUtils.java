package unnamed;

import java.util.Map;

public class MapUtils {
    /** The value under key, or defaultValue when the map is null or holds no value of that type there. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Map<String, ?> map, String key, T defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (T) value;
    }
}
