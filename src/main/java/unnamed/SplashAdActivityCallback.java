/*
 * Forwards events from a splice ad view to the detail activity that hosts it. Closing finishes the
 * activity, and selecting an image opens the full-screen image viewer at the chosen index with
 * every URL in the array. The view's container is the activity's scroll frame layout.
 */
package unnamed;

import android.content.Intent;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.browser.splash.SplashAdAppDetailActivity;
import com.qihoo.expressbrowser.kantumode.KantuModeActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class SplashAdActivityCallback implements SpliceAdListener {
    final SplashAdAppDetailActivity adDetailView;

    public SplashAdActivityCallback(SplashAdAppDetailActivity splashAdActivity) {
        adDetailView = splashAdActivity;
    }

    @Override
    public void onClose() {
        adDetailView.finish();
    }

    @Override
    public void onItemSelected(int img_index, String[] img_url_array) {
        Intent intent = new Intent(adDetailView, KantuModeActivity.class);
        // CLEAR_TOP removes any activities above an existing viewer instance in the task instead
        // of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("from", "net_url");
        intent.putExtra("extra_img_enter_index", img_index);
        intent.putStringArrayListExtra("extra_img_url_list", new ArrayList<String>(Arrays.asList(img_url_array)));
        adDetailView.startActivity(intent);
    }

    @Override
    public ViewGroup getContainer() {
        return SplashAdAppDetailActivity.getScrollFrameLayout(adDetailView);
    }
}
