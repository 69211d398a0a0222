package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;
import com.qihoo.expressbrowser.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppSettings;
import unnamed.DownloadContract;
import unnamed.TabManager;

/** Job 12: a download started from a page is confirmed, stored by DownloadProvider and listed by DownloadActivity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void aDownloadFromAPageIsConfirmedStoredAndListed() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device with its storage mounted and free space on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(AppSettings.getInstance().getDefaultDownloadDir(), 1_000_000, 500_000, 500_000);
        // A page's tab: its web view hands downloads to the listener the tab set on it.
        DownloadListener page = shadowOf(TabManager.getInstance().createTabAt(0, false, false).getWebView()).getDownloadListener();
        page.onDownloadStart("http://127.0.0.1:9/files/report.pdf", "UA",
                "attachment; filename=\"report.pdf\"", "application/pdf", 2048);
        ShadowLooper.idleMainLooper();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", ((TextView) confirm.findViewById(R.id.file_name)).getText().toString());
        findButton(confirm.getWindow().getDecorView(), browser.getString(R.string.down_backup_confirm_install)).performClick();

        String title = null;
        for (int i = 0; i < 100 && title == null; i++) {
            ShadowLooper.idleMainLooper();
            try (Cursor c = browser.getContentResolver().query(DownloadContract.allDownloadsUri,
                    new String[]{"title", "description"}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    title = c.getString(0) + " " + c.getString(1);
                }
            }
            if (title == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("no download row; toast: " + ShadowToast.getTextOfLatestToast(), title);
        assertTrue(title, title.contains("report.pdf"));
        // The provider hands the new row to the download service.
        boolean serviceStarted = false;
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            serviceStarted |= DownloadService.class.getName().equals(s.getComponent().getClassName());
        }
        assertTrue(serviceStarted);

        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, DownloadActivity.getDownloadAdapter(list).getCount());

        // Edit mode: edit, select all, delete, confirm; the row leaves the provider and the list.
        list.findViewById(2131755657).performClick(); // edit
        list.findViewById(2131755650).performClick(); // select all
        list.findViewById(2131755652).performClick(); // delete
        Dialog delete = ShadowDialog.getLatestDialog();
        findButton(delete.getWindow().getDecorView(), list.getString(2131297450)).performClick();
        int rows = -1;
        for (int i = 0; i < 100 && rows != 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            try (Cursor c = list.getContentResolver().query(DownloadContract.allDownloadsUri, null, "deleted != '1'", null, null)) {
                rows = c.getCount();
            }
        }
        assertEquals(0, rows);
        assertEquals(0, DownloadActivity.getDownloadAdapter(list).getCount());
    }

    @Test
    public void theFolderChosenInThePathSelectorBecomesTheDownloadFolder() throws Exception {
        File chosen = new File(AppSettings.getInstance().getDefaultDownloadDir(), "mine");
        assertTrue(chosen.mkdirs());
        // The intent the download-folder setting (MainSettingActivity) builds.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), DownloadPathSelectorActivity.class).putExtra("changeDir", true);
        DownloadPathSelectorActivity selector = Robolectric.buildActivity(DownloadPathSelectorActivity.class, pick).setup().get();
        ListView folders = selector.findViewById(2131755649);
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < folders.getAdapter().getCount(); j++) {
                if (hasText(folders.getAdapter().getView(j, null, folders), "mine")) {
                    row = j;
                }
            }
        }
        assertTrue("folder not listed", row >= 0);
        folders.performItemClick(null, row, row);
        selector.findViewById(2131755647).performClick(); // save
        assertEquals(chosen.getPath(), AppSettings.getInstance().getDefaultDownloadDir());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertTrue(selector.isFinishing());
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

    private static Button findButton(View v, String text) {
        if (v instanceof Button && v.getVisibility() == View.VISIBLE && text.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
