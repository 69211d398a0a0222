/*
 * Runnable posted to a callback's Looper that calls onAllPermissionsGranted on that callback when
 * it runs.
 */
package unnamed;

class PermissionAllGrantedTask implements Runnable {
    final PermissionCallback callback;

    PermissionAllGrantedTask(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAllPermissionsGranted();
    }
}
