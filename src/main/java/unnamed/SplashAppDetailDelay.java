/*
 * Delayed step that closes the splash at once, with a single null result, after the detail click.
 */
package unnamed;

class SplashAppDetailDelay implements Runnable {
    final SplashAppDetailClickListener host;

    SplashAppDetailDelay(SplashAppDetailClickListener clickImpl) {
        this.host = clickImpl;
    }

    @Override
    public void run() {
        this.host.splash.finishSplash(true, new String[] {null});
    }
}
