package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.qihoo.expressbrowser.activity.SettingAboutActivity;
import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.ABTestProvider;
import com.qihoo.sdk.report.network.NetworkService;
import com.qihoo.sdk.report.network.SurvivalService;

import net.qihoo.dc.analytics.processing.storage.ContentManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import unnamed.ABTestProvider2;
import unnamed.CacheKey;
import unnamed.CommonUtil;
import unnamed.PrefsStore;
import unnamed.PrefsStore2;
import unnamed.ReportStore;
import unnamed.TimeCache;

/** Reporting: the A/B-test and report providers answer through their URIs; the survival service does its work. */
@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void abTestProviderServesTheCachedTestsToItsClient() throws Exception {
        Robolectric.setupContentProvider(ABTestProvider.class, "com.qihoo.sdk.report.abtest.k");
        // what ABTestCore saves after fetching the tests
        PrefsStore2.putValue(app, "k", "join_abtest_testList", "ab_t1_1");
        PrefsStore2.putValue(app, "k", "abtest_cachedTests",
                "{\"tests\":[{\"testId\":\"t1\",\"planId\":\"p9\",\"metric\":[\"open_url\"]}]}");
        ABTestConfig config = new ABTestConfig();
        config.appKey = "k";
        config.extraTag = "k";
        ABTestProvider2 client = new ABTestProvider2();
        client.setConfig(config);

        assertEquals("ab_t1_1", client.getTestList(app));
        assertEquals("{\"planId\":\"p9\",\"testId\":\"t1\"}", client.getTestByEventName(app, "open_url"));
        assertNull(client.getTestByEventName(app, "other_event"));
    }

    @Test
    public void reportProviderStoresAnInsertedDataLevel() throws Exception {
        ContentValues values = new ContentValues();
        values.put("K", "k2");
        values.put("DL", 9);
        app.getContentResolver().insert(Uri.parse("content://com.qihoo.expressbrowser.QHAContentProvider/DataLevel"), values);
        // the provider stores it on the report SDK's one worker thread, after the tasks the start queued there
        // (some of them ask servers, which takes as long as the machine's name lookups): wait until that queue reaches here
        ContentManager.G_ExecutorService.submit(() -> { }).get(5, TimeUnit.MINUTES);
        assertEquals("L9", PrefsStore.getInstance("k2").getString(app, "DataUploadLevelPage", null));
    }

    @Test
    public void survivalServiceKeepsTheUnsentReportForToday() throws Exception {
        CommonUtil.setAppKey("k3");
        SurvivalService service = Robolectric.buildService(SurvivalService.class).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(TimeCache.isSameDay(app, "k3", CacheKey.SurvivalSaveDate.name()));
    }

    @Test
    public void anEventAUserActionRecordsIsKeptThenSentToTheReportServer() throws Exception {
        StandInServer.start();
        // the key the report SDK reads from the manifest's DC_APPKEY meta-data
        CommonUtil.setAppKey("expressbrowser");
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        Screens.frames(about.getWindow().getDecorView(), 2);
        Screens.tap(about.findViewById(R.id.help_preference));
        String kept = "";
        for (int i = 0; i < 600 && !kept.contains("Bottombar_bottom_menu_About_Help"); i++) {
            Thread.sleep(50);
            kept = keptReports();
        }
        assertTrue(kept, kept.contains("Bottombar_bottom_menu_About_Help"));

        // the upload service the program started for its events, run the way Android runs it
        Intent upload = shadowOf(app).getNextStartedService();
        while (upload != null && !upload.getComponent().getClassName().equals(NetworkService.class.getName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        assertNotNull(upload);
        Robolectric.buildService(NetworkService.class, upload).create().startCommand(0, 1);
        for (int i = 0; i < 600 && !TimeCache.isSameDay(app, "expressbrowser", CacheKey.LastSendDate.name()); i++) {
            Thread.sleep(50);
        }
        assertTrue(TimeCache.isSameDay(app, "expressbrowser", CacheKey.LastSendDate.name()));
    }

    /** The report batches the store keeps in its data file, decoded the way the store reads them. */
    private static String keptReports() throws Exception {
        Field path = ReportStore.class.getDeclaredField("dataPath");
        path.setAccessible(true);
        File data = new File(String.valueOf(path.get(null)));
        StringBuilder all = new StringBuilder();
        for (String line : data.exists() ? Files.readAllLines(data.toPath()) : new ArrayList<String>()) {
            all.append(CommonUtil.decodeAndDecompress(line.trim().getBytes())).append('\n');
        }
        return all.toString();
    }
}
