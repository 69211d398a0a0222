/*
 * Handles the floating operation config: the top-level callback stores the received model
 * statically and hands its item list plus the delegate to dispatchItems, while ItemCallback
 * receives a single item and adds a hover button to the home page.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.cloudconfig.items.FloatOperationModel;

public final class FloatOperationCallback extends JsonResponseHandler<FloatOperationModel> {
    final JsonResponseHandler delegate;

    public FloatOperationCallback(JsonResponseHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String tag, FloatOperationModel model) {
        FloatOperationModel.setInstance(model);
        FloatOperationModel.dispatchItems(
                FloatOperationModel.getList(model), delegate);
    }

    @Override
    public void onFailure(String tag, String error) {
        // Failure reaches the delegate with both tag and error null, dropping the values received
        // here.
        delegate.notifyFailure(null, null);
    }

    /**
     * Shows the floating operation button from cloud config. An error passes null, which shows
     * nothing.
     */
    static class ItemCallback extends JsonResponseHandler<FloatOperationModel.Item> {
        /**
         * Home page whose floatOperationView field also marks whether a button already exists.
         */
        final HomePageView homePage;

        ItemCallback(HomePageView homePageView) {
            homePage = homePageView;
        }

        @Override
        public void onSuccess(String url, FloatOperationModel.Item model) {
            showItem(model);
        }

        @Override
        public void onFailure(String url, String err) {
            showItem((FloatOperationModel.Item) null);
        }


        void showItem(FloatOperationModel.Item item) {

            // Shown at most once per day and created only once. Later results are ignored while a
            // button exists.
            if (item != null && !CaidouHoverButton.isShownToday()) {
                if (homePage.floatOperationView == null) {
                    homePage.floatOperationView = new CaidouHoverButton(homePage.getContext(), item);
                    // Wrap-content button anchored to the bottom-right corner and lifted by a
                    // dimension resource as its bottom margin, then added and shown.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    params.bottomMargin = homePage.getResources().getDimensionPixelSize(R.dimen.dialog_dial_menu_bottom_padding);
                    homePage.addView(homePage.floatOperationView, params);
                    homePage.floatOperationView.showHoverButton();
                }
            }
        }
    }
}
