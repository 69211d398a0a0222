/*
 * Outcome of one permission check, as fed into PermissionCallback.handlePermissionState.
 */
package unnamed;

enum PermissionState {
    /**
     * 已经获得授权
     */
    GRANTED,

    /**
     * 授权被拒绝
     */
    DENIED,

    /**
     * 权限在系统中不存在
     */
    NOT_FOUND
}
