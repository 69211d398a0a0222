package unnamed;

import android.os.Bundle;

/**
 * Host-side login callbacks, each given its result as a Bundle.
 */
public interface LoginCallback5 {
   void onSuccess(Bundle bundle);

   /* The picture-channel card's form: the change is made, then reported done. */
   default void onSuccess(Bundle bundle, DefaultCallback callback) { onSuccess(bundle); if (callback != null) callback.callback(true); }

   void onSuccessWithCheck(Bundle bundle, CheckCallback2 callback);

   void onLogout(Bundle bundle);

   /* The favorite names the news comment bar calls these by. */
   default void addFavorite(Bundle bundle) {
      onSuccess(bundle);
   }

   default void removeFavorite(Bundle bundle) {
      onLogout(bundle);
   }

   default void queryFavorite(Bundle bundle, CheckCallback2 callback) {
      onSuccessWithCheck(bundle, callback);
   }
}
