package unnamed;

class RefreshRunnable implements Runnable {

    final  DownloadAdDelegate owner;

    RefreshRunnable(DownloadAdDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.promptInstallDownloadedApk();
    }
}
