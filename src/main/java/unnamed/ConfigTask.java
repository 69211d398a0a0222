package unnamed;

import android.os.AsyncTask;

import com.qihoo.expressbrowser.activity.SplashActivity;

/**
 * Started with the splash screen: asks the cloud for the current configs off the main thread,
 * so the browser opens with them.
 */
public class ConfigTask extends AsyncTask<Void, Void, Void> {
    private final SplashActivity activity;

    public ConfigTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        CloudConfigManager.requestCloudConfig(activity.getApplicationContext());
        return null;
    }
}
