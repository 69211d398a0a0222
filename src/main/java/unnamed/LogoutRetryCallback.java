/*
 * Used after an error when needsCaptcha is true: once the handler step reports, the listener still
 * gets onSuccess.
 */
package unnamed;

class LogoutRetryCallback implements LogoutCallback2<Boolean> {
    final LogoutCallbackAdapter parent;

    LogoutRetryCallback(LogoutCallbackAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Boolean result) {
        if (null != parent.callback) {
            parent.callback.onSuccess();
        }
    }
}
