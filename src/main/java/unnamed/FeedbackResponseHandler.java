/*
 * Turns the feedback server's JSON reply into a toast. The "errno" value picks the message, and a
 * failed request shows a generic failure toast.
 */
package unnamed;

import org.json.JSONObject;

class FeedbackResponseHandler extends JsonResponseHandler<JSONObject> {
    final FeedbackSubmitListener listener;

    FeedbackResponseHandler(FeedbackSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String requestUrl, JSONObject response) {
        // optInt returns 0 when "errno" is missing, so a reply without that field shows the
        // success toast.
        int errno = response.optInt("errno");
        String msg = response.optString("errmsg");
        if (errno == 0) {
            ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_toast_seccess);
        } else if (errno == 1) {
            ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_toast_error_1);
        } else if (errno == 2) {
            ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_toast_error_2);
        } else if (errno == 3) {
            ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_toast_error_3);
        } else if (errno == 4) {
            ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_toast_error_4);
        } else if (errno == 5 || errno == 6) {
            ToastManager.getInstance().showError(this.listener.context, msg);
        } else if (errno == -1) {
            ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_toast_error_5);
        } else if (errno == -2) {
            // Codes not handled here, such as 7 or -3, show no toast at all.
            ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_toast_error_6);
        }
    }

    @Override
    public void onFailure(String requestUrl, String error) {
        // A failure always shows the same toast; the request URL and error text are not used.
        ToastManager.getInstance().showError(this.listener.context, R.string.monitor_feedback_submit_failed);
    }
}
