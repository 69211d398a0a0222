/*
 * Loads a decoded avatar bitmap into an ImageView that is held only weakly, so a view that has
 * been collected is skipped. In night mode a colour filter is added on top of the image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

import java.lang.ref.WeakReference;

public class AvatarLoadCallback extends BitmapRequestBuilder {
        final UserCenterActivity activity;
        final WeakReference avatarViewRef;

        public AvatarLoadCallback(UserCenterActivity activity, WeakReference avatarView) {
            this.activity = activity;
            this.avatarViewRef = avatarView;
        }

        @Override
        protected void onDecoded(String url, Bitmap bitmap) {
            // The view may already have been collected; in that case the decoded bitmap is
            // dropped.
            ImageView avatarView = (ImageView) this.avatarViewRef.get();
            if (avatarView != null) {
                avatarView.setTag(false);
                avatarView.setImageBitmap(bitmap);
                // Cleared first so that, in day mode, no night filter from an earlier load stays
                // on the view.
                avatarView.clearColorFilter();
                if (ThemeManager.getInstance().isNightMode()) {
                    avatarView.setColorFilter(avatarView.getContext().getResources().getColor(R.color.night_mode_60_mask), PorterDuff.Mode.MULTIPLY);
                }

            }
        }

        /** The builder that the head-shot request takes. */
        public BitmapRequestBuilder toListener() {
            // Returns this same object, so the callback and the request builder are one instance.
            return this;
        }

        /**
         * Load failures are ignored, and the view keeps whatever it showed before.
         */
        @Override
        protected void onError(String url, String reason) {

        }
    }
