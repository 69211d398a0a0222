/*
 * Finishes a successful logout request: once the handler step reports, the listener gets onSuccess
 * whatever the Boolean is.
 */
package unnamed;

class LogoutDoneCallback implements LogoutCallback2<Boolean> {
    final LogoutCallbackAdapter parent;

    LogoutDoneCallback(LogoutCallbackAdapter logoutCallbackAdapter) {
        this.parent = logoutCallbackAdapter;
    }

    @Override
    public void onResult(Boolean result) {
        if (null != parent.callback) {
            parent.callback.onSuccess();
        }
    }
}
