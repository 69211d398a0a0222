package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.SettingActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;
import com.qihoo.expressbrowser.download.ui.PathSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.BrowserSettings;

/** Job 12, path choice: a folder chosen in either path chooser becomes the download folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathSelectorTest {

    @Test
    public void theFolderChosenInTheDownloadPathSelectorBecomesTheDownloadFolder() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        File chosen = new File(AppSettings.getInstance().getDefaultDownloadDir(), "mine");
        assertTrue(chosen.mkdirs());
        assertTrue(new File(AppSettings.getInstance().getDefaultDownloadDir(), "other").mkdirs());
        // Bottom menu -> settings -> the download folder row (its click handler).
        Screens.tap(browser.getBottomBarManager().getBottomMenuBar().findViewWithTag(65536006));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(66125830));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        settings.onClick(settings.findViewById(R.id.setting_download_path));
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(DownloadPathSelectorActivity.class.getName(), pick.getComponent().getClassName());
        DownloadPathSelectorActivity selector = Robolectric.buildActivity(DownloadPathSelectorActivity.class, pick).setup().get();
        ListView folders = selector.findViewById(2131755649);
        View mine = null;
        for (int i = 0; i < 100 && mine == null; i++) {
            Thread.sleep(50);
            Screens.frames(selector.getWindow().getDecorView(), 1);
            for (int j = 0; j < folders.getChildCount(); j++) {
                mine = hasText(folders.getChildAt(j), "mine") ? folders.getChildAt(j) : mine;
            }
        }
        String tree = Screens.picture(selector.getWindow().getDecorView(), "download-path-selector");
        assertTrue("folder not listed: " + tree, mine != null);
        Screens.assertShown(selector.findViewById(2131755646)); // 取消
        int row = folders.getPositionForView(Screens.assertShown(mine));
        folders.performItemClick(mine, row, folders.getItemIdAtPosition(row));
        Screens.frames(selector.getWindow().getDecorView(), 3);
        Screens.picture(selector.getWindow().getDecorView(), "download-path-selector-mine");
        Screens.tap(selector.findViewById(2131755647)); // 选择
        assertEquals(chosen.getPath(), AppSettings.getInstance().getDefaultDownloadDir());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertTrue(selector.isFinishing());
    }

    @Test
    public void aFolderOpenedInTheListIsSavedAsTheDownloadPath() throws Exception {
        File top = new File(Environment.getExternalStorageDirectory(), "picks");
        File music = new File(top, "music");
        assertTrue(music.mkdirs());
        assertTrue(new File(top, "video").mkdirs());
        // Nothing in the program opens this chooser (README): the intent is built here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PathSelectorActivity.class)
                .putExtra("path", top.getPath()).putExtra("changeDir", true);
        PathSelectorActivity activity = Robolectric.buildActivity(PathSelectorActivity.class, intent).setup().get();
        Screens.frames(activity);
        Screens.picture(activity.getWindow().getDecorView(), "path-selector");

        ListView list = (ListView) activity.findViewById(R.id.content);
        assertEquals(2, list.getAdapter().getCount());
        Screens.assertShown(list.getChildAt(0));
        shadowOf(list).clickFirstItemContainingText("music");
        Screens.tap(activity.findViewById(R.id.edit_left_button));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(music.getPath(), BrowserSettings.getInstance().getDefaultDownloadPath());
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
