/*
 * Runnable posted when a subclass declines to continue past a missing permission; it reports that
 * permission through onPermissionDenied.
 */
package unnamed;

class PermissionNotFoundTask implements Runnable {
    final PermissionCallback callback;
    final String permission;

    PermissionNotFoundTask(PermissionCallback callback, String permission) {
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void run() {
        callback.onPermissionDenied(permission);
    }
}
