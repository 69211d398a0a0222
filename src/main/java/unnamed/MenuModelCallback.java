/*
 * Applies a fetched menu activity model to the dialog. A model that differs from the current one
 * resets the pending action and entrance flag and recycles both background bitmaps. The new model
 * is then stored: if no bitmaps remain, loading starts through a MenuBitmapCallback, otherwise the
 * kept images are marked pending for entrance. A failed fetch is handled as a success with null,
 * which clears the model.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.MenuActiveViewModel;

class MenuModelCallback extends JsonResponseHandler<MenuActiveViewModel.ModelData> {
    final BottomMenuDialog menuView;

        MenuModelCallback(BottomMenuDialog bottomMenuDialog) {
            menuView = bottomMenuDialog;
        }

        @Override
        public void onSuccess(String url,MenuActiveViewModel.ModelData data) {
            // With no current model, or the same object again, the existing bitmaps and flags are
            // kept.
            if(menuView.activeModel==null || menuView.activeModel==data) {
            }else{
                menuView.pendingAction = 0;
                menuView.entrancePending = false;
                if(menuView.backgroundImageView!=null) {
                    // The image view is cleared first so it no longer refers to a bitmap that is
                    // about to be recycled.
                    menuView.backgroundImageView.setImageBitmap(null);
                }
                if(menuView.dayBackgroundBitmap!=null) {
                    menuView.dayBackgroundBitmap.recycle();
                    menuView.dayBackgroundBitmap = null;
                }
                if(menuView.nightBackgroundBitmap!=null) {
                    menuView.nightBackgroundBitmap.recycle();
                    menuView.nightBackgroundBitmap = null;
                }
            }

            menuView.activeModel = data;
            if(menuView.dayBackgroundBitmap==null && menuView.nightBackgroundBitmap==null) {
                if(menuView.activeModel!=null) {
                    MenuActiveViewModel.loadImage(menuView.activeModel, new MenuBitmapCallback(this));
                }
            }else{
                menuView.entrancePending = true;
            }
        }

        @Override
        public void onFailure(String url,String msg) {
            // Passing null resets state as above when a model was active, and starts no image
            // load.
            onSuccess(url,null);
        }
    }
