package unnamed;

/**
 * Receives the result of a login report of the peas campaign; see PeasResultCallback.
 */
public interface LoginCallbackListener extends PeasResultCallback {
}
