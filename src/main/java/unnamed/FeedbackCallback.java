package unnamed;

/**
 * Toasts the outcome of an immediate report unless the user turned off error-page upload
 * reminders.
 */
final class FeedbackCallback extends ResponseCallback {
    @Override
    protected void onSuccess(String value, String content) {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.getErrorpageUploadNoremind()) {
            ToastManager.getInstance().show(AppContext.context, 2131297250);
        }

    }

    protected void onFailure(String value, String message) {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.getErrorpageUploadNoremind()) {
            ToastManager.getInstance().show(AppContext.context, 2131297249);
        }

    }

    @Override
    protected void onError(Object value, String message) {
        // Errors take the same path as failures, so both show the failure toast.
        this.onFailure((String)value, message);
    }
}
