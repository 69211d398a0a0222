package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.cloudconfig.items.FloatOperationModel.Item;

/**
 * Shows the floating operation button from cloud config. An error passes null, which shows
 * nothing.
 */
class FloatOperationCallback extends JsonResponseHandler<Item> {
    final HomePageView homePage;

    FloatOperationCallback(HomePageView homePageView) {
        homePage = homePageView;
    }

    @Override
    public void onResult(String url, Item model) {
        showItem(model);
    }

    @Override
    public void onError(String url, String err) {
        showItem((Item) null);
    }


    void showItem(Item item) {

        // Shown at most once per day and created only once. Later results are ignored while a
        // button exists.
        if (item != null && !CaidouHoverButton.isShownToday()) {
            if (homePage.floatOperationView == null) {
                homePage.floatOperationView = new CaidouHoverButton(homePage.getContext(), item);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = homePage.getResources().getDimensionPixelSize(R.dimen.dialog_dial_menu_bottom_padding);
                homePage.addView(homePage.floatOperationView, params);
                homePage.floatOperationView.showHoverButton();
            }
        }
    }
}
