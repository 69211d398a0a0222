/*
 * A StringCallback that does nothing on success or on failure.
 */
package unnamed;

final class NoopStringCallbackG implements StringCallback {
    @Override
    public void onSuccess(String content, Object... msg) {
    }

    @Override
    public void onFailure(int errorCode, Object msg) {
    }
}
