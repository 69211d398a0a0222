/*
 * Contract for an object that writes its own fields into a JSON object and exposes a Bundle of
 * extras.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public interface ExtraDataProvider {
    void fillJson(JSONObject json);

    Bundle getExtras();
}
