/*
 * Handles the share sheet's three buttons by view id. The link button copies shareUrl to the
 * clipboard as plain text, the browser button opens it with an ACTION_VIEW intent, and cancel does
 * nothing extra. Whatever the button, and even if copying or launching throws, the dialog is
 * dismissed at the end.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class ShareDialogClickListener implements View.OnClickListener {
    final ShareDialog3 owner;

    ShareDialogClickListener(ShareDialog3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds3.newssdk_settingdialog_button_link1) {
            try {
                ClipboardManager cm = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, owner.shareUrl);
                cm.setPrimaryClip(clip);
                // In isLlqMode the copy happens without a message; otherwise a short toast
                // confirms it.
                if (SdkParams.isLlqMode()) {
                } else {
                    Toast.makeText(owner.context, "复制成功", Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable e) {
            }
        } else if (v.getId() == ResourceIds3.newssdk_settingdialog_button_browser1) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(owner.shareUrl);
                intent.setData(uri);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the dialog's context is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                owner.context.startActivity(intent);
            } catch (Throwable e) {
            }
        } else if (v.getId() == ResourceIds3.newssdk_settingdialog_button_cancelshare1) {
        }
        owner.dismiss();
    }
}
