/*
 * Wraps the result of Activity.requestDragAndDropPermissions, so callers get a holder or null
 * instead of checking the API level.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

/**
 * 存储拖拽权限
 */
public final class DragPermissionHolder {

    private Object handle;

    private DragPermissionHolder(Object handle) {
        this.handle = handle;
    }

    /**
     * 请求拖拽权限
     *
     * @param activity 请求权限的activity
     * @param event    拖拽事件
     * @return PermissionHolder，API 24 以下或请求失败时为 null
     */
    public static DragPermissionHolder request(Activity activity, DragEvent event) {
        // requestDragAndDropPermissions exists from API 24 on; older devices and a null grant both
        // lead to null.
        if (Build.VERSION.SDK_INT >= 24) {
            DragAndDropPermissions dragAndDropPermissions = activity.requestDragAndDropPermissions(event);
            if (dragAndDropPermissions != null) {
                return new DragPermissionHolder(dragAndDropPermissions);
            }
        }
        return null;
    }
}
