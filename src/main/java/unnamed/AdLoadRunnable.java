/*
 * Runs the controller's loadAd, so the ad request can be posted to a view's queue.
 */
package unnamed;

class AdLoadRunnable implements Runnable {
    final VideoAdViewController controller;

    AdLoadRunnable(VideoAdViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.loadAd();
    }
}
