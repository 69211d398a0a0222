/*
 * Page lifecycle hooks for activity creation, create and destroy with a Bundle, and building a
 * page Bundle from a source Bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract interface PageLauncher {
   
   public abstract void onActivityCreate(Activity activity, Bundle bundle);
   
   public abstract void onCreate(Context context, Bundle bundle2);
   
   public abstract void onDestroy(Context context, Bundle bundle2);
   
   public abstract Bundle createPageBundle(Context ctx, Bundle source);
}
