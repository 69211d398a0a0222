/*
 * Page lifecycle listener that DownloadController2 registers once. Only onDestroy acts, calling
 * destroyAll. Back presses are not consumed.
 */
package unnamed;

class DownloadLifecycleListener implements PageLifecycle {
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        DownloadController2.destroyAll();
    }

    @Override
    public void onFocus(boolean param1Boolean) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
