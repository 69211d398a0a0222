/*
 * JSON callback for the interest submit request, holding the submitted tag string for the report.
 * Both outcomes clear mIsSubmitting first, and any failure shows the submit failure message.
 */
package com.qihoo360.newssdk.page;

import org.json.JSONObject;

import unnamed.JsonCallback;
import unnamed.ReportManager2;

class InterestSubscribeActivity$15 implements JsonCallback {
    final InterestSubscribeActivity activity;
    final String finalTags;

    InterestSubscribeActivity$15(InterestSubscribeActivity activity, String finalTags) {
        this.activity = activity;
        this.finalTags = finalTags;
    }

    @Override
    public void onSuccess(JSONObject result, Object... ext) {
        activity.mIsSubmitting = false;
        // 要判断是否成功
        boolean isSuccess = false;
        if (result != null) {
            // A missing errno defaults to -1 and counts as failure; only a non-null result with
            // errno 0 succeeds.
            int errno = result.optInt("errno", -1);
            isSuccess = (errno == 0);
        }
        if (isSuccess) {
            // If the user cancelled (mIsSubmitCancel), a successful response does nothing more: no
            // report and no success message.
            if (!activity.mIsSubmitCancel) {
                // 上报
                ReportManager2.reportClick(activity, activity.mSceneCommData, "guess_interest", "", "&ext=" + finalTags);

                activity.runOnUiThread(new InterestSubscribeActivity$15$1(this));

            }
        } else {
            activity.showSubmitFailure();
        }
    }

    @Override
    public void onFailure(int code, Object ext) {
        // 只要失败就弹出提示
        activity.mIsSubmitting = false;
        activity.showSubmitFailure();
    }

    public void onFinish() {
    }
}
