/*
 * Process-wide entry point for runtime permission requests. requestPermissions registers a
 * PermissionCallback by weak reference, answers already-granted and unknown permissions at once,
 * and asks the system only for permissions that are ungranted and not already in flight. The
 * system reply comes back through a PermissionResultListener into onRequestPermissionsResult,
 * which feeds each result to every registered callback. requestedPermissions is the shared record
 * of names awaiting a system answer, so overlapping requests for one permission share a single
 * system request. Below API 23 nothing is requested; states are read and reported directly.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionManager {
    // Constants ---------------------------------------------------------------

    /**
     * 日志TAG
     */
    private static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * RequestPermissions的requestCode
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    // Variables ---------------------------------------------------------------

    /**
     * 全部权限管理的入口逻辑均在此处启动和结束
     */
    private static PermissionManager instance = null;

    /**
     * 请求授权的权限(将不在重复请求)
     */
    private final Set<String> requestedPermissions = new HashSet<String>(1);

    /**
     * 当前系统权限列表(在初始化时读取)
     */
    private final Set<String> systemPermissions = new HashSet<String>(1);

    /**
     * 请求过程中的观察者链表(一次请求中全部授权时，移除该回调)
     */
    private final List<WeakReference<PermissionCallback>> callbacks = new ArrayList<WeakReference<PermissionCallback>>(1);

    // Functional Methods ------------------------------------------------------

    /**
     * 禁止外部新建实例
     */
    private PermissionManager() {
        // Known permission names are read once here, so the system set stays fixed for the life of
        // the singleton.
        loadSystemPermissions();
    }

    /**
     * 单例模式
     *
     * @return PermissionManager的全局单例
     */
    public static PermissionManager getInstance() {
        // Created lazily on first use; the constructor runs the reflective scan of permission
        // names.
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 加载系统权限
     */
    private synchronized void loadSystemPermissions() {
        // 新建Manifest.permission对应的反射类
        Class manifest = Manifest.permission.class;

        // 反射获取Manifest.permission的所有字段
        for (Field f : manifest.getFields()) {
            // 获取参数
            String p = null;
            try {
                // Manifest.permission fields are static constants, so the receiver argument is
                // ignored and each value is the permission string itself.
                p = (String) f.get("");
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Log.e(TAG, "Could not access field", e);
            }

            // 添加进入权限列表
            systemPermissions.add(p);
        }
    }

    /**
     * 注册一个新的权限列表回调
     *
     * @param permissions 请求列表
     * @param callback    回调对象
     */
    private synchronized void registerCallback(String[] permissions, PermissionCallback callback) {
        // With a null callback the request still goes to the system; nobody is told the outcome.
        if (callback != null) {
            callback.addPendingPermissions(permissions);
            // Weak references let a discarded callback be collected; stale entries are pruned by
            // unregisterCallback and by onRequestPermissionsResult.
            callbacks.add(new WeakReference<PermissionCallback>(callback));
        }
    }

    /**
     * 注销一个权限回调
     *
     * @param callback 回调对象
     */
    private synchronized void unregisterCallback(PermissionCallback callback) {
        for (Iterator<WeakReference<PermissionCallback>> iter = callbacks.iterator(); iter.hasNext(); ) {
            WeakReference<PermissionCallback> c = iter.next();
            // Besides the given callback, every entry whose referent has already been collected is
            // also removed.
            if (c.get() == callback || c.get() == null) {
                iter.remove();
            }
        }
    }

    /**
     * 请求权限信息
     *
     * @param activity    请求所在的Activity
     * @param permissions 权限列表
     * @param callback    回调
     */
    public synchronized void requestPermissions(final Activity activity,
                                                String[] permissions,
                                                PermissionCallback callback) {
        // 检查activity是否合法
        if (activity == null) {
            // Without an Activity nothing is registered and no callback fires.
            return;
        }

        // 注册回调
        registerCallback(permissions, callback);

        // 6.0以下，直接通过系统接口判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Marshmallow, permissions are granted at install time, so each state is
            // reported straight to the callback and no system request is made.
            reportPermissionStates(activity, permissions, callback);
            return;
        }

        // 检索已被授权的权限和未被授权的权限
        List<String> ungrantedPermissionList =
                collectUngrantedPermissions(activity, permissions, callback);
        // Every name was granted, unknown or already in flight; the callback was already told
        // about granted and unknown ones during collection.
        if (ungrantedPermissionList.isEmpty()) {
            // 全部已授权，则取消回调
            boolean inFlight = false;
            // If any name still awaits an earlier system answer, the callback stays registered so
            // that answer can reach it.
            for (String permission : permissions) {
                if (requestedPermissions.contains(permission)) {
                    inFlight = true;
                }
            }
            if (!inFlight) {
                unregisterCallback(callback);
            }
            return;
        }

        // 将权限来源添加进入请求队列
        String[] ungrantedPermissions = ungrantedPermissionList.toArray(
                new String[ungrantedPermissionList.size()]);
        // Marked in flight before the request, so an overlapping call skips these names instead of
        // asking the system twice.
        requestedPermissions.addAll(ungrantedPermissionList);

        // 注册Activity回调
        PermissionResultListener listener = new PermissionResultListener(this, activity);
        // The listener routes this Activity's permission result back here and removes itself
        // afterwards.
        ActivityLifecycleManager.getInstance().addListener(activity, listener);

        // 请求
        ActivityCompat.requestPermissions(activity, ungrantedPermissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 处理权限请求回调
     *
     * @param permissions 权限列表
     * @param grantResult 结果列表
     */
    public synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResult) {
        // Only min(permissions, results) pairs are read: 3 permissions with 2 results process the
        // first 2. An empty result is a cancellation and denies every permission in flight.
        if (grantResult.length == 0) {
            permissions = requestedPermissions.toArray(new String[requestedPermissions.size()]);
            grantResult = new int[permissions.length];
            Arrays.fill(grantResult, PackageManager.PERMISSION_DENIED);
        }
        int size = permissions.length;
        if (grantResult.length < size) {
            size = grantResult.length;
        }

        // 遍历回调
        for (Iterator<WeakReference<PermissionCallback>> iter = callbacks.iterator();
             iter.hasNext(); ) {
            // A callback leaves the list when it has been collected or when one result finishes
            // it, and break stops feeding it the rest of the batch. Example: callback X pending
            // {A, B} with A granted then B denied: A returns false, B returns true, X is removed.
            WeakReference<PermissionCallback> c = iter.next();

            // 遍历列表
            for (int i = 0; i < size; ++i) {
                // 将权限信息通知每一个回调对象
                // 若返回true，则请求全部完成，不在通知该对象
                if (c.get() == null || c.get().handleResultCode(permissions[i], grantResult[i])) {
                    iter.remove();
                    break;
                }
            }
        }

        // 移除全部请求过的权限申请
        for (int i = 0; i < size; ++i) {
            // Only the answered names leave the in-flight set; names beyond size stay marked.
            requestedPermissions.remove(permissions[i]);
        }
    }

    /**
     * 被动上报授权状态
     *
     * @param activity    Activity
     * @param permissions 权限列表
     * @param callback    回调
     */
    private void reportPermissionStates(final Activity activity,
                                        String[] permissions,
                                        PermissionCallback callback) {
        // Classifies each name against the system set and its current grant state and passes one
        // state per name to the callback; with a null callback nothing happens.
        for (String permission : permissions) {
            if (callback != null) {
                // 检查权限是否存在
                if (!systemPermissions.contains(permission)) {
                    // Unknown names are never passed to checkSelfPermission.
                    callback.handlePermissionState(permission, PermissionState.NOT_FOUND);
                    continue;
                }

                // 检查权限是否已被授权
                if (ActivityCompat.checkSelfPermission(activity, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    callback.handlePermissionState(permission, PermissionState.DENIED);
                } else {
                    callback.handlePermissionState(permission, PermissionState.GRANTED);
                }
            }
        }
    }

    /**
     * 保留未授权的授权位
     *
     * @param activity    Activity
     * @param permissions 权限列表
     * @param callback    回调
     */
    private List<String> collectUngrantedPermissions(final Activity activity,
                                                     String[] permissions,
                                                     PermissionCallback callback) {
        // 未被授权列表
        List<String> ungrantedPermissions = new ArrayList<String>(permissions.length);

        // Keeps only names that are known, ungranted and not in flight; granted and unknown names
        // are answered to the callback during the scan, so it may already have finished when this
        // returns.
        for (String permission : permissions) {
            // 检查权限是否存在
            if (!systemPermissions.contains(permission)) {
                if (callback != null) {
                    callback.handlePermissionState(permission, PermissionState.NOT_FOUND);
                }
                continue;
            }

            // 检查权限是否已被授权
            if (ActivityCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 已经请求过的将不选择
                if (!requestedPermissions.contains(permission)) {
                    // An in-flight name is left out of the new request but stays pending in the
                    // callback, to be answered when the earlier request's result arrives.
                    ungrantedPermissions.add(permission);
                }
            } else {
                if (callback != null) {
                    callback.handlePermissionState(permission, PermissionState.GRANTED);
                }
            }
        }
        return ungrantedPermissions;
    }
}
