package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.FlikerProgressBar;
import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.SugAppDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the app-suggestion detail page, opened with the extras a suggestion row sends, shows the app's page and its download progress. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SugAppDetailTest {

    @Test
    public void detailShowsThePageAndTheDownloadProgress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SugAppDetailActivity.class);
        intent.putExtra("extra_title", "Reader");
        intent.putExtra("extra_bindid", "bind-1");
        intent.putExtra("extra_apk_download_url", "http://apps.example/reader.apk");
        intent.putExtra("extra_packagename", "com.example.reader");
        intent.putExtra("extra_btn_state", 1005);
        intent.putExtra("extra_current_total_size", "512/2048");
        intent.putExtra("extra_is_ad", "0");
        intent.putExtra("extra_track", "t");
        intent.putExtra("extra_url", String.format("http://h5.mse.example/chuisou_detail.html?id=%s", "com.example.reader"));

        SugAppDetailActivity detail = Robolectric.buildActivity(SugAppDetailActivity.class, intent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.single_tab_title_layout).findViewById(R.id.title_main);
        assertEquals("Reader", title.getText().toString());
        assertEquals("http://h5.mse.example/chuisou_detail.html?id=com.example.reader",
                shadowOf(detail.getTabController().getWebView()).getLastLoadedUrl());
        FlikerProgressBar bar = (FlikerProgressBar) detail.findViewById(R.id.textView);
        assertEquals(25f, bar.getProgress(), 0.01f);
        // The download bar lies along the bottom; the page keeps the screen above it.
        Screens.frames(detail);
        System.out.println(Screens.picture(detail.getWindow().getDecorView(), "sug_app_detail"));
        Screens.assertShown(bar);
        Screens.assertShown(title);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertTrue(at[1] > 470 - 100 && bar.getHeight() < 100);
    }
}
