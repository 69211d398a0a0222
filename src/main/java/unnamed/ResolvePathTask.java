/*
 * Daemon task started by InstallReceiver2 that sets the template's extraKey to the md5 of the file
 * at its extraInfo path.
 */
package unnamed;

class ResolvePathTask implements Runnable {

    final InstallReceiver2 receiver;
    final TorchTemplate ad;

    ResolvePathTask(InstallReceiver2 receiver, TorchTemplate ad) {
        this.receiver = receiver;
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.extraKey = FileHashUtil.getFileMd5(ad.extraInfo);
    }
}
