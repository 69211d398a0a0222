package unnamed;

/**
 * Calls onAllPermissionsGranted on the callback's looper after the last grant.
 */
class PermissionGrantedTask implements Runnable {
    final PermissionCallback callback;

    PermissionGrantedTask(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAllPermissionsGranted();
    }
}
