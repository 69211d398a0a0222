/*
 * Declares the Activity events an implementer receives: resume, pause and destroy, configuration
 * changes, and the results of started activities and of permission requests.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity生命周期回调接口
 */
public interface ActivityCallbacks {
    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onPause();

    void onDestroy();
}
