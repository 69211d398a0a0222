package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

/** Activity callbacks that do nothing; listeners override only the steps they need. */
public abstract class ActivityCallbackBase implements ActivityLifecycleListener {
    @Override
    public void onResume() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
