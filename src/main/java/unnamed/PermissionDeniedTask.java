package unnamed;

/**
 * Calls onPermissionDenied on the callback's looper for the denied permission.
 */
class PermissionDeniedTask implements Runnable {
    final PermissionCallback callback;
    final String permission;

    PermissionDeniedTask(PermissionCallback callback, String permission) {
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void run() {
        callback.onPermissionDenied(permission);
    }
}
