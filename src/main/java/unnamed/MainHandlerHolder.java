/*
 * Holds one Handler bound to the main looper, created when the class first loads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

class MainHandlerHolder {
   static final Handler handler = new Handler(Looper.getMainLooper());
}
