/*
 * Bridges an Activity's permission result back to PermissionManager: the result is forwarded once,
 * then this listener unregisters itself from ActivityLifecycleManager for that Activity.
 */
package unnamed;

import android.app.Activity;

/**
 * 权限结果回调
 */
class PermissionResultListener extends ActivityCallbackBase {
    // Variables ---------------------------------------------------------------

    /**
     * PermissionManager
     */
    final PermissionManager manager;

    /**
     * Activity
     */
    final Activity activity;

    /**
     * 构造函数
     *
     * @param permissionManager PermissionManager
     * @param activity          Activity
     */
    PermissionResultListener(PermissionManager permissionManager, Activity activity) {
        this.manager = permissionManager;
        this.activity = activity;
    }

    /**
     * requestCode is not checked, so any result delivered to this listener is forwarded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // PermissionManager计算
        manager.onRequestPermissionsResult(permissions, grantResults);

        // 移除Activity引用节点
        ActivityLifecycleManager.getInstance().removeListener(activity, this);
    }
}
