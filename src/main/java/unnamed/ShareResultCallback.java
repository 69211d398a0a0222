package unnamed;

class ShareResultCallback extends RequestCallback {

    final CacheDrawableCallback parent;

    ShareResultCallback(CacheDrawableCallback parentCallback) {
        this.parent = parentCallback;
    }

    protected void ignoreFailure(String str, String str2) {
    }

    @Override
    protected void onLoaded(String str, String str2) {
        // The viewer may close before the save completes; nothing is shared then.
        if (this.parent.host.closed) return;
        // str is the image URL and str2 the saved file path. Save failures are ignored.
        ShareUtil.shareFile(this.parent.host.getContext(), this.parent.name, this.parent.name, str, str2, 1);
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        ignoreFailure((String) source, msg);
    }
}
