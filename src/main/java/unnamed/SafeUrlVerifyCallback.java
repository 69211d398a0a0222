package unnamed;

/**
 * 获取状态码和错误码后回调
 */
class SafeUrlVerifyCallback implements DownloadStatusListener {

    private boolean pending;
    int tabId;
    BrowserTab tab;

    /**
     * id is the tab's getId(), fixed when the verification starts.
     */
    public SafeUrlVerifyCallback(BrowserTab browserTab, int id) {
        this.tab = browserTab;
        this.pending = false;
        this.tabId = id;
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public void onSuccess(String url, ResponseInfo result) {
        // Results arriving after the tab was destroyed are dropped.
        if (tab.isDestroyed()) {
            return;
        }
        // pending gives -105 and otherwise -1, for both error and status code.
        if (pending) {
            tab.setErrorCode(-105);
            tab.setStatusCode(-105);
        } else {
            tab.setErrorCode(-1);
            tab.setStatusCode(-1);
        }
        // Codes are written on the calling thread before the follow-up work is posted to the main
        // thread.
        ThreadPoolManager.getInstance().runOnMainThread(new ListenerDispatchTask(this, url, result));
    }

    @Override
    public void onStart(final String url) {
        ThreadPoolManager.getInstance().runOnMainThread(new PageLoadNotifyTask(this, url));
    }

    @Override
    public void onResult(final String url, final ResponseInfo result) {
        if (tab.isDestroyed()) {
            return;
        }
        TabSpec info = null;
        int errorCode;
        int status = -1;
        if (result != null) {
            // Code 0 carries a verdict. Blacklisted gives 10004, or 10005 when also special;
            // flagged gives 10005. Otherwise 0 when count > 0, else -2002.
            if (result.code == 0) {
                info = new TabSpec(tab, result.kind, result.mode, result.source, result.target, result.flags);
                // Status stays -1 unless a verdict came back; then it takes the result mode.
                status = result.mode;
                if (info.isBlacklisted()) {//URL的安全状态
                    errorCode = 10004;
                    if (info.isSpecial()) {
                        errorCode = 10005;
                    }
                } else if (info.isFlagged()) {
                    errorCode = 10005;
                } else {
                    errorCode = result.count > 0 ? 0 : -2002;
                }
            } else {
                AppLogger.verboseFormatted(BrowserTab.TAG, "requet error code=" + result.code, new Object[0]);
                errorCode = -1;
            }
        } else {
            AppLogger.verboseFormatted(BrowserTab.TAG, "no result return", new Object[0]);
            errorCode = -1;
        }

        // Written before posting so the main-thread task sees the new codes.
        tab.setErrorCode(errorCode);
        tab.setStatusCode(status);

        ThreadPoolManager.getInstance().runOnMainThread(new UrlLoadTask(this, info, url, result));
    }
}
