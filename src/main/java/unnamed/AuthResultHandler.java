/*
 * Callbacks for an authentication outcome, each returning a boolean; Serializable, so an
 * implementation can be stored in an Intent or Bundle.
 */
package unnamed;

import android.app.Activity;

import java.io.Serializable;

public interface AuthResultHandler extends Serializable {

    boolean handleSuccess(final Activity activity, TokenInfo tokenInfo);

    boolean handleError(int code, int errType, String msg);

    boolean handleFailure(int code, int errType, String msg);

    boolean handleCompletion(Activity activity, TokenInfo tokenInfo);

}
