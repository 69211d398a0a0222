package unnamed;

import android.os.Bundle;

/**
 * Generic event sink taking a type, key, value and an optional extras bundle.
 */
public interface EventListener2 {
   void onEvent(String type, String key, String value, Bundle extras);
}
