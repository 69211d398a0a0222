package unnamed;

class ShareResultCallback extends RequestCallback {

    final CacheDrawableCallback parent;

    ShareResultCallback(CacheDrawableCallback parentCallback) {
        this.parent = parentCallback;
    }

    protected void ignoreFailure(String url, String msg) {
    }

    @Override
    protected void onLoaded(String url, String local) {
        // The viewer may close before the save completes; nothing is shared then.
        if (this.parent.host.closed) return;
        // url is the image URL and local the saved file path. Save failures are ignored.
        ShareUtil.shareFile(this.parent.host.getContext(), this.parent.name, this.parent.name, url, local, 1);
    }

    @Override
    protected void dispatchError(Object source, String msg) {
        ignoreFailure((String) source, msg);
    }
}
