/*
 * Builds a centered popup with two buttons from a JSON string holding title and body, and shows it
 * over root. The OK and cancel buttons broadcast their action for the given news id. Returns
 * whether the popup was shown.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import org.json.JSONObject;

public class PushDialogHelper {
    public static boolean showPushDialog(Context context, View root, long newsId, String extra) {
        try {
            // extra must be a JSON object; a missing title or body shows as empty text.
            JSONObject json = new JSONObject(extra);
            CommonDialogPopupWindow.Builder builder = new CommonDialogPopupWindow.Builder(context);
            builder.setTitle(json.optString("title"))
                // content
                    .setMessage(json.optString("body"))
                    .setRightBtn(context.getString(StringIds.newssdk_push_popupwindow_ok), new OkClickListener3(newsId))
                    .setLeftBtn(context.getString(StringIds.newssdk_push_popupwindow_cancel), new CancelClickListener3(newsId));
            builder.create().showAtLocation(root, Gravity.CENTER, 0, 0);
            return true;
        } catch(Exception extra1) {
            // ignored: the dialog is simply not shown
        }
        // Reached only when parsing, building or showing the popup threw an exception.
        return false;
    }
}
