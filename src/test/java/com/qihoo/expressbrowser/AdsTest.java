package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.tab.WebPageBottomAdsLayout;
import com.qihoo360.newssdkad.view.AdContainerBase;
import com.qihoo360.newssdkad.view.impl.ContainerView3042;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdSdkHandler;
import unnamed.AdTemplateBase;
import unnamed.AppContextHolder;
import unnamed.CloudConfigStore;
import unnamed.SplashView;
import unnamed.SuggestAppManager;

/** Job 15: the browser's start-up splash ad follows the cloud ad config; the ad containers show the ads the code builds. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final String PIC = "http://127.0.0.1:9/splash.png";

    /** The cloud "adsplash" config with one self-run splash page shown between start and end. */
    private static void selfSplashConfig(Context app, long start, long end) {
        CloudConfigStore.saveCloudData(app, "adsplash", "{\"welcomepage\":[{\"picUrl\":\"" + PIC + "\",\"periodStart\":" + start
                + ",\"periodEnd\":" + end + ",\"splashTime\":\"4\",\"isAds\":\"1\"}]}");
    }

    @Test
    public void theSplashAdShowsOnlyForACurrentConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The cloud ad config turns the self-run splash source on; its picture was already fetched.
        new AdSdkHandler().handleConfig(app, new JSONObject(
                "{\"index\":1,\"info\":{\"splash\":[{\"src\":\"self\",\"pri\":1,\"times\":3,\"enable\":1}]}}"));
        File pic = new File(app.getCacheDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudConfigStore.saveSelfAdPic(app, PIC, pic.getAbsolutePath());
        long now = System.currentTimeMillis();

        // No splash pages in the config, then only one whose period has ended: the browser opens without a splash.
        BrowserActivity browser = BrowserStarter.start();
        assertNull(browser.getPopupManagerInstance());
        selfSplashConfig(app, now - 7_200_000, now - 3_600_000);
        browser = BrowserStarter.start();
        assertNull(browser.getPopupManagerInstance());
        assertTrue(browser.getCurrentTabPage().isAttachedToWindow());

        // A page within its period: the splash covers the start with its picture and a 4-second skip label.
        selfSplashConfig(app, now - 3_600_000, now + 3_600_000);
        browser = BrowserStarter.start();
        SplashView splash = browser.getPopupManagerInstance();
        assertNotNull(splash);
        assertTrue(browser.isPopupShowing());
        ImageView image = browser.findViewById(2131757025);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Its 4 seconds run out: the splash leaves the home page in view.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(!browser.isPopupShowing());
        assertNull(browser.findViewById(2131757025));
    }

    @Test
    public void aPageWithoutAnAdKeepsItsPanelEmptyAndSuggestedAppsShowInTheirContainer() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        Context app = browser.getApplicationContext();
        // A page's bottom panel asks the ad SDK for its ad; none is served, so the panel's list stays empty.
        WebPageBottomAdsLayout panel = new WebPageBottomAdsLayout(browser);
        panel.startLoading();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, ((LinearLayout) panel.findViewById(R.id.layout_ad_list)).getChildCount());

        // The cloud "adsuggestion" config lists apps to suggest; one is installed already, one lacks its package.
        CloudConfigStore.saveCloudData(app, "adsuggestion", "{\"info\":["
                + "{\"app_name\":\"天气通\",\"app_pkg\":\"com.example.weather\",\"download_url\":\"http://127.0.0.1:9/w.apk\"},"
                + "{\"app_name\":\"记事本\",\"app_pkg\":\"com.example.notes\",\"download_url\":\"http://127.0.0.1:9/n.apk\"},"
                + "{\"app_name\":\"无包名\",\"download_url\":\"http://127.0.0.1:9/x.apk\"}]}");
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        List<AdTemplateBase> apps = SuggestAppManager.getInstance(app).getSuggestAds();
        assertEquals(2, apps.size());
        String[][] shown = {{"天气通", "下载"}, {"记事本", "打开"}};
        for (int i = 0; i < 2; i++) {
            AdContainerBase view = AppContextHolder.createAdContainer(apps.get(i));
            view.initView(apps.get(i));
            view.updateView(apps.get(i));
            assertTrue(view instanceof ContainerView3042);
            assertEquals(shown[i][0], ((TextView) view.findViewById(R.id.suggestion_app_name)).getText().toString());
            assertEquals(shown[i][1], ((TextView) view.findViewById(R.id.suggestion_app_download_btn)).getText().toString());
        }
    }

    @Test
    public void aVideoCoverAdWhoseConfigGivesAShortColourStillFillsItsCard() throws Exception {
        Context app = BrowserStarter.start().getApplicationContext();
        // The cloud "videocover" config writes the ad label's colour in the short form #fff.
        CloudConfigStore.saveCloudData(app, "videocover", "{\"config\":{\"show_title\":1,\"show_adtype\":1,"
                + "\"adtype_download_text\":\"立即下载\",\"adtype_text_color\":\"#fff\"}}");
        // A download ad as the code keeps it (AdTemplateCache), for the video cover card.
        AdTemplateBase ad = AdTemplateBase.parseTemplate("{\"dataType\":\"template\",\"version\":1,\"adSourceType\":5,"
                + "\"containerType2\":4020,\"adParam\":{\"adSpaceType\":1},\"template\":{\"model\":{\"data\":{\"content\":"
                + "{\"desc\":\"一段视频\",\"type\":\"10001\",\"cta\":\"DOWNLOAD\",\"screen\":{\"url\":\"http://127.0.0.1:9/v.png\"}}}}}}");
        AdContainerBase view = AppContextHolder.createAdContainer(ad);
        view.initView(ad);
        view.updateView(ad);
        assertEquals("立即下载", ((TextView) view.findViewById(R.id.video_cover_big_ad_type)).getText().toString());
        assertEquals("一段视频", ((TextView) view.findViewById(R.id.video_cover_big_title)).getText().toString());
    }
}
