/*
 * Runtime-permission callback that, once every requested Android permission is granted, grants the
 * web page all the resources it asked for; a denial does nothing.
 */
package unnamed;

class PermissionCallback2 extends PermissionCallback {
    final PermissionGrantListener parent;

    PermissionCallback2(PermissionGrantListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAllPermissionsGranted() {
        parent.request.grant(parent.request1.getResources());
    }

    @Override
    public void onPermissionDenied(String permission) {
    }
}
