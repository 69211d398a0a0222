/*
 * Empty Activity subclass that adds no fields or behavior to android.app.Activity.
 */
package unnamed;

import android.app.Activity;

public class AdBaseActivity extends Activity {
}
