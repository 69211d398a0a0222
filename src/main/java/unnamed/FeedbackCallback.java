/*
 * Shows a toast after an upload finishes, one for success and one for failure, unless the
 * error-page upload reminder has been turned off in AppSettings; onError is handled exactly as a
 * failure.
 */
package unnamed;

final class FeedbackCallback extends ResultCallback<String> {
    @Override
    protected void onSuccess(String value, String content) {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.getErrorpageUploadNoremind()) {
            ToastManager.getInstance().show(AppContext.context, R.string.string_7f0903e2);
        }

    }

    @Override
    protected void onFailure(String value, String message) {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.getErrorpageUploadNoremind()) {
            ToastManager.getInstance().show(AppContext.context, R.string.string_7f0903e1);
        }

    }

    @Override
    protected void onError(String value, String message) {
        this.onFailure(value, message);
    }
}
