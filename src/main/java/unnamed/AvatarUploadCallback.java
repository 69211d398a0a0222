/*
 * Handles the result of an avatar upload. On success it refreshes account info, shows the uploaded
 * bitmap and a toast, records an event and marks the user centre as changed. On failure it shows a
 * failure toast. Both paths act only while the avatar view and the loading dialog can still be
 * reached through their weak references, and both close the dialog if it is showing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

import java.lang.ref.WeakReference;

public class AvatarUploadCallback implements HeadShotListener {
        final UserCenterActivity activity;
        final WeakReference avatarViewRef;
        final WeakReference dialogRef;
        /**
         * The bitmap that was sent; on success it is shown as it is, without being fetched again.
         */
        final Bitmap avatarBitmap;

        public AvatarUploadCallback(UserCenterActivity activity, WeakReference avatarViewRef, WeakReference dialogRef, Bitmap avatarBitmap) {
            this.activity = activity;
            this.avatarViewRef = avatarViewRef;
            this.dialogRef = dialogRef;
            this.avatarBitmap = avatarBitmap;
        }

        @Override
        public void onSuccess(String headShot, String serialId, String imgResponse) {
            ImageView avatarView = (ImageView) this.avatarViewRef.get();
            BaseLoadingDialog dialog = (BaseLoadingDialog) this.dialogRef.get();
            // If either reference has been cleared, nothing is done, and the dialog is not
            // dismissed either.
            if (avatarView != null && dialog != null) {
                LoginManager.getInstance().syncAccountInfo(avatarView.getContext(),
                        (UserAccount) AccountManager.getInstance().getAccount(), true);

                avatarView.setImageBitmap(avatarBitmap);
                ToastManager.getInstance().show(avatarView.getContext(), activity.getString(R.string.user_toast_head_shot_upload_success));
                StatisticsUtil.trackEvent(avatarView.getContext(), "MainNav_mine_User_Head portrait_Success");

                // A static flag, so it is shared by every UserCenterActivity instance.
                UserCenterActivity.infoChanged = true;
                // The isShowing guard keeps dismiss from running on a dialog that is already
                // closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onError(int status, int error, String msg) {
            ImageView avatarView = (ImageView) this.avatarViewRef.get();
            BaseLoadingDialog dialog = (BaseLoadingDialog) this.dialogRef.get();
            if (avatarView != null && dialog != null) {
                ToastManager.getInstance().show(avatarView.getContext(), activity.getString(R.string.user_toast_head_shot_upload_failed));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
