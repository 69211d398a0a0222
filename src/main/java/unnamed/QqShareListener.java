/*
 * Receives the result of every QQ and Qzone SDK share. For each outcome it notifies the JavaScript
 * callback, records the result under "QQ", shows a toast and broadcasts the code through
 * QqShareHelper.sendShareResult.
 */
package unnamed;

final class QqShareListener implements IUiListener {
    @Override
    public void onError(UiError e) {
        AppLogger.verboseFormatted("QQShareHelper==", "errorCode = " + e.errorCode);
        AppLogger.verboseFormatted("QQShareHelper==", "errorDetail = " + e.errorDetail);
        AppLogger.verboseFormatted("QQShareHelper==", "errorMessage = " + e.errorMessage);
        ShareUtil.invokeJsCallback(ShareResultCode.CODE_ERROR);
        // ShareDelegate gets the SDK error code here. Success calls onShareSuccess, and cancel
        // does not notify ShareDelegate at all.
        ShareDelegate.onShareFail(e.errorCode);
        ToastManager.getInstance().show(AppContext.appContext, "\u5206\u4eab\u5931\u8d25");
        ShareUtil.recordShareResult(ShareResultCode.CODE_ERROR, "QQ");
        QqShareHelper.sendShareResult(AppContext.appContext, ShareResultCode.CODE_ERROR);
    }

    @Override
    public void onComplete(Object response) {
        AppLogger.verboseFormatted("QQShareHelper==", "IUiListener--onComplete--QQ: " + response);
        ShareUtil.invokeJsCallback(ShareResultCode.CODE_SUCCESS);
        ShareDelegate.onShareSuccess();
        ToastManager.getInstance().show(AppContext.appContext, "\u5206\u4eab\u6210\u529f");
        ShareUtil.recordShareResult(ShareResultCode.CODE_SUCCESS, "QQ");
        QqShareHelper.sendShareResult(AppContext.appContext, ShareResultCode.CODE_SUCCESS);
    }

    @Override
    public void onCancel() {
        AppLogger.verboseFormatted("QQShareHelper==", "IUiListener--cancel--QQ");
        ToastManager.getInstance().show(AppContext.appContext, "\u5206\u4eab\u53d6\u6d88");
        ShareUtil.invokeJsCallback(ShareResultCode.CODE_CANCEL);
        ShareUtil.recordShareResult(ShareResultCode.CODE_CANCEL, "QQ");
        QqShareHelper.sendShareResult(AppContext.appContext, ShareResultCode.CODE_CANCEL);
    }
}
