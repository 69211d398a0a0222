package unnamed;

import android.content.ContentValues;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Wraps the pending edits of a multiprocess preferences editor as ContentValues, keeping every
 * value as it is (string sets too), through ContentValues' own HashMap constructor.
 */
public class ValuesConverter {

    public static ContentValues toContentValues(HashMap<String, Object> values) {
        try {
            Constructor<ContentValues> c = ContentValues.class.getDeclaredConstructor(HashMap.class);
            c.setAccessible(true);
            return c.newInstance(values);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
