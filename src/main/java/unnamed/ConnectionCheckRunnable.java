package unnamed;

class ConnectionCheckRunnable implements Runnable {
    final DownloadAdDelegate owner;

    ConnectionCheckRunnable(DownloadAdDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkConnected(AppContext.context)) {
            owner.startLocalDownload();
        }
    }
}
