/*
 * Callback taking a context object, an action string and a Bundle of parameters, returning a
 * boolean.
 */
package unnamed;

import android.os.Bundle;

public interface ActionCallback4 {
	boolean handle(Object context, String action, Bundle params);
}
