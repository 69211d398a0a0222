/*
 * Base class for the receiver of one permission request: it tracks which permissions still await a
 * result and turns the results into one final notification. PermissionManager fills the pending
 * set through addPendingPermissions, then feeds results through handleResultCode or
 * handlePermissionState; a true return means this callback is finished and can be dropped.
 * onAllPermissionsGranted and onPermissionDenied are not called on the caller's thread but
 * delivered by Runnables posted to the stored Looper, which is the main one.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionCallback {
    // Constants ---------------------------------------------------------------

    /**
     * 日志TAG
     */
    private static final String TAG = PermissionCallback.class.getSimpleName();

    // Variables ---------------------------------------------------------------

    /**
     * 剩余等待的权限请求
     */
    private final Set<String> pendingPermissions = new HashSet<String>(1);

    /**
     * 当前使用的Looper,注意该Looper一旦设定不应更改
     */
    private Looper looper = Looper.getMainLooper();

    // Functional Methods ------------------------------------------------------

    /**
     * 获取权限授权状态
     *
     * @param permission 权限
     * @param resultCode 授权结果(0的时候为授权成功)
     * @return 请求处理是否完成
     */
    protected final synchronized boolean handleResultCode(String permission,
                                                          int resultCode) {
        // PERMISSION_GRANTED is 0; every other code, such as PERMISSION_DENIED (-1), is handled as
        // a denial.
        if (resultCode == PackageManager.PERMISSION_GRANTED) {
            return handlePermissionState(permission, PermissionState.GRANTED);
        } else {
            return handlePermissionState(permission, PermissionState.DENIED);
        }
    }

    /**
     * 获取权限授权状态
     *
     * @param permission      权限
     * @param permissionState 授权状态
     * @return 请求处理是否完成
     */
    protected final synchronized boolean handlePermissionState(String permission,
                                                               PermissionState permissionState) {
        // 移除当前权限,检查队列
        pendingPermissions.remove(permission);

        // 判断权限授权状态
        if (permissionState == PermissionState.GRANTED) {
            // 授权成功,提交授权结果即可，如果全部授权完成，那么结束
            if (pendingPermissions.isEmpty()) {
                // A grant ends the request only once the pending set is empty: with {A, B}
                // pending, A granted returns false and B granted posts the granted task and
                // returns true.
                new Handler(looper).post(new PermissionGrantedTask(this));
                return true;
            }
        } else if (permissionState == PermissionState.DENIED) {
            // 授权被拒绝,提交授权结果即可
            new Handler(looper).post(new PermissionDeniedTask(this, permission));
            // One denial ends the request at once, even while other permissions are still pending.
            return true;
        } else if (permissionState == PermissionState.NOT_FOUND) {
            // 权限不存在，通知回调
            if (onPermissionNotFound(permission)) {
                // 权限全部请求完成，那么结束
                if (pendingPermissions.isEmpty()) {
                    // A skipped missing permission ends the request like a grant when nothing else
                    // is pending.
                    new Handler(looper).post(new PermissionAllGrantedTask(this));
                    return true;
                }
            } else {
                // 回调拒绝继续进行逻辑
                new Handler(looper).post(new PermissionNotFoundTask(this, permission));
                // When the subclass refuses to continue, the missing permission is reported
                // through PermissionNotFoundTask and the request ends.
                return true;
            }
        }
        // False keeps the callback registered so later results still reach it.
        return false;
    }

    /**
     * 添加剩余授权申请
     *
     * @param permissions 权限
     */
    protected final synchronized void addPendingPermissions(String[] permissions) {
        // The set collapses duplicates, so a permission listed twice needs only one result to
        // clear it.
        Collections.addAll(pendingPermissions, permissions);
    }

    /**
     * 在指定线程通知权限请求全部完成
     */
    public abstract void onAllPermissionsGranted();

    /**
     * 如果权限被拒绝授权
     *
     * @param permission 被拒绝权限
     */
    public abstract void onPermissionDenied(String permission);

    /**
     * 如果权限不存在
     *
     * @param permission 不存在的权限
     * @return 如果返回true,则继续等待剩余授权回调，否则，将中断请过
     */
    public synchronized boolean onPermissionNotFound(String permission) {
        // The default keeps waiting for the remaining results; an override returning false ends
        // the request on a missing permission instead.
        Log.d(TAG, "Permission not found: " + permission);
        return true;
    }
}
