package unnamed;

import android.os.Bundle;

/**
 * Host-side login callbacks, each given its result as a Bundle.
 */
public interface LoginCallback5 {
   void onSuccess(Bundle bundle);

   void onSuccessWithCheck(Bundle bundle, CheckCallback2 callback);

   void onLogout(Bundle bundle);
}
