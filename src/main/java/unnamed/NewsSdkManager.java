package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * The news SDK entry the screens call; AppInitializer holds its state and steps.
 */
public class NewsSdkManager extends AppInitializer {

    // The full bundle the SDK is initialised with.
    public static Bundle getSdkConfig() {
        return buildInitParams();
    }

    // A screen that shows news may open before the application set the SDK up: set it up now.
    public static void onActivityResume(Activity activity) {
        init(activity.getApplicationContext());
    }
}
