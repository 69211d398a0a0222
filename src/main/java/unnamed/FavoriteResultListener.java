/*
 * Single-method callback that reports whether an operation succeeded.
 */
package unnamed;

public interface FavoriteResultListener {
    void onResult(boolean isSuccess);
}
