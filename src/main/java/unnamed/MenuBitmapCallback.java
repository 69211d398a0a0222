/*
 * Receives the loaded menu background images through the MenuModelCallback that created it. With
 * at least two bitmaps, it stores the first as the day and the second as the night background,
 * refreshes the dialog and starts the entrance animation. On failure it clears the
 * pending-entrance flag.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;

class MenuBitmapCallback extends BitmapCallbackBase {
        final MenuModelCallback parent;

        MenuBitmapCallback(MenuModelCallback menuModelCallback) {
            parent = menuModelCallback;
        }

        @Override
        public void onBitmapsLoaded(String url,List<Bitmap> bitmaps) {
            // Fewer than two bitmaps leaves the dialog untouched, including entrancePending.
            if(bitmaps!=null && bitmaps.size() >= 2) {
                parent.menuView.entrancePending = true;
                parent.menuView.dayBackgroundBitmap = bitmaps.get(0);
                parent.menuView.nightBackgroundBitmap = bitmaps.get(1);
                parent.menuView.updateBackgroundImage();
                parent.menuView.startEntranceAnimation();
            }
        }

        @Override
        public void onBitmapsFailed(String url,String msg) {
            parent.menuView.entrancePending = false;
        }
    }
