/*
 * Supplies the test list string and the test that matches a given event name, both looked up with
 * an Android context.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;

public interface ABTestDataSource {
    String getTestList(Context context);

    String getTestByEventName(Context context, String eventName) throws JSONException;
}
