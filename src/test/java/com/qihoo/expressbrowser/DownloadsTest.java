package com.qihoo.expressbrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.qihoo.expressbrowser.browser.download.ui.DownloadItem;
import com.qihoo.expressbrowser.download.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.DownloadContract;
import unnamed.TabManager;

/** Job 12: downloads started from a page run to their end, and the list opened from the bottom menu shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The download folder is kept in a static from the storage of the test that made it; tests share one JVM, so it is dropped as a new process would. */
    @After
    public void dropDownloadDir() throws Exception {
        java.lang.reflect.Field dir = unnamed.StoragePaths.class.getDeclaredField("downloadDir");
        dir.setAccessible(true);
        dir.set(null, null);
    }

    /** A file server on this machine: /files/NAME-SIZE.EXT answers SIZE bytes; a name without a size is not there (404). */
    private String startFileServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(".*-(\\d+)\\.\\w+$").matcher(exchange.getRequestURI().getPath());
            if (!m.matches()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = new byte[Integer.parseInt(m.group(1))];
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    /** A device with its storage mounted, free space on it and the storage permission granted. */
    private static void mountStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(AppSettings.getInstance().getDefaultDownloadDir(), 1_000_000, 500_000, 500_000);
    }

    /** The page hands a link to its tab's download listener; the user confirms the dialog that asks. */
    private static void downloadFromPage(BrowserActivity browser, String url, String name, String mime, long size) throws Exception {
        DownloadListener page = shadowOf(TabManager.getInstance().getCurrentTab().getWebView()).getDownloadListener();
        page.onDownloadStart(url, "UA", "attachment; filename=\"" + name + "\"", mime, size);
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) confirm.findViewById(R.id.file_name)).getText().toString());
        if (name.equals("report.pdf")) {
            Screens.picture(confirm.getWindow().getDecorView(), "download-confirm");
        }
        Screens.tap(findButton(confirm.getWindow().getDecorView(), browser.getString(R.string.down_backup_confirm_install)));
    }

    /** Statuses of the provider's rows, by the link's file, once none is pending or running any more. */
    private static String finishedStatuses(Activity activity, int rows) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            StringBuilder sb = new StringBuilder();
            int done = 0;
            try (Cursor c = activity.getContentResolver().query(DownloadContract.allDownloadsUri,
                    new String[]{"uri", "status"}, null, null, "uri")) {
                while (c.moveToNext()) {
                    sb.append(c.getString(0).replaceAll(".*/", "")).append('=').append(c.getInt(1)).append(' ');
                    done += c.getInt(1) >= 200 ? 1 : 0;
                }
            }
            shown = sb.toString().trim();
            if (done == rows) {
                return shown;
            }
            Thread.sleep(100);
        }
        return shown + "; toast: " + ShadowToast.getTextOfLatestToast();
    }

    /** Taps the bottom bar's menu button, then the menu item with this command; returns the activity it starts. */
    private static Intent openFromMenu(BrowserActivity browser, int command) {
        Screens.tap(browser.getBottomBarManager().getBottomMenuBar().findViewWithTag(65536006));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(command));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(browser).getNextStartedActivity();
    }

    /** The list's row of this file; the adapter reloads on a pool thread when the provider changes, so it waits a few frames for it. */
    private static DownloadItem row(ListView list, String name) {
        for (int frame = 0; frame < 20; frame++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof DownloadItem && name.equals(((DownloadItem) child).fileName.getText().toString())) {
                    return (DownloadItem) child;
                }
            }
            Screens.frames(list, 1);
        }
        StringBuilder shown = new StringBuilder();
        Screens.tree(list, "", shown);
        throw new AssertionError("no row " + name + " of " + list.getAdapter().getCount() + ":\n" + shown);
    }

    @Test
    public void downloadsFromAPageEndAndTheListFromTheMenuShowsThem() throws Exception {
        String files = startFileServer();
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        mountStorage();
        // Two files, and a link whose file the server does not have.
        downloadFromPage(browser, files + "report-2048.pdf", "report.pdf", "application/pdf", 2048);
        downloadFromPage(browser, files + "notes-5000.txt", "notes.txt", "text/plain", 5000);
        downloadFromPage(browser, files + "gone.txt", "gone.txt", "text/plain", 100);
        // The provider hands the new rows to the download service, which Android then starts.
        Intent start = null;
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            start = DownloadService.class.getName().equals(s.getComponent().getClassName()) ? s : start;
        }
        assertNotNull(start);
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertEquals("gone.txt=404 notes-5000.txt=200 report-2048.pdf=200", finishedStatuses(browser, 3));
        File report = new File(AppSettings.getInstance().getDefaultDownloadDir(), "report.pdf");
        assertEquals(2048, report.length());
        assertFalse("the download's .temp marker stays", new File(report.getPath() + ".temp").exists());

        // Bottom menu -> downloads.
        Intent open = openFromMenu(browser, 66125826);
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
        Screens.frames(list);
        String tree = Screens.picture(list.getWindow().getDecorView(), "downloads-list");
        ListView rows = list.findViewById(2131755649);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        DownloadItem pdf = row(rows, "report.pdf");
        assertEquals(tree, "PDF 2.0KB", Screens.assertShown(pdf.status).getText().toString());
        assertTrue(((TextView) pdf.findViewById(R.id.download_time_text)).getText().toString().startsWith(today));
        assertEquals("TXT 4.9KB", Screens.assertShown(row(rows, "notes.txt").status).getText().toString());
        // The failed download never learnt its file's name: its row is named by the link's host, as the controller titles it.
        assertEquals(list.getString(R.string.download_status_failed), Screens.assertShown(row(rows, "127.0.0.1").status).getText().toString());
        String storage = Screens.assertShown((TextView) list.findViewById(2131755656)).getText().toString();
        assertTrue(storage, storage.startsWith("可用空间") && !storage.contains("0.00"));

        // A finished text file's row opens in a viewer through the program's file provider, which serves the file's bytes.
        DownloadItem notes = row(rows, "notes.txt");
        rows.performItemClick(Screens.assertShown(notes), rows.getPositionForView(notes), 0);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("com.qihoo.expressbrowser.fileprovider", view.getData().getAuthority());
        // (left open: Robolectric closes a file descriptor through java.io internals that JDK 17 keeps shut)
        InputStream served = list.getContentResolver().openInputStream(view.getData());
        assertArrayEquals(Files.readAllBytes(new File(report.getParentFile(), "notes.txt").toPath()), served.readAllBytes());

        // Edit mode: edit, select all, delete, confirm; the rows leave the provider and the list, which says it is empty.
        Screens.tap(list.findViewById(2131755657));
        Screens.tap(list.findViewById(2131755650));
        Screens.picture(list.getWindow().getDecorView(), "downloads-edit");
        Screens.tap(list.findViewById(2131755652));
        Dialog delete = ShadowDialog.getLatestDialog();
        Screens.frames(delete.getWindow().getDecorView(), 2);
        Screens.tap(findButton(delete.getWindow().getDecorView(), list.getString(2131297450)));
        int left = -1;
        for (int i = 0; i < 100 && left != 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            try (Cursor c = list.getContentResolver().query(DownloadContract.allDownloadsUri, null, "deleted != '1'", null, null)) {
                left = c.getCount();
            }
        }
        assertEquals(0, left);
        assertEquals(0, DownloadActivity.getDownloadAdapter(list).getCount());
        Screens.frames(list);
        Screens.picture(list.getWindow().getDecorView(), "downloads-empty");
        Screens.assertShown(list.findViewById(2131755670));
    }

    /**
     * On Wi-Fi, a long press on a page's picture and 保存图片 save the picture into the download folder: it says
     * 图片已保存 and the picture is listed in 下载管理.
     */
    @Test
    public void aPicturePressedOnAPageIsSavedOnWifiAndListed() throws Exception {
        String files = startFileServer();
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        mountStorage();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) browser.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        browser.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(unnamed.NetworkType.Wifi, AppSettings.getInstance().getNetworkType());

        ShadowToast.reset();
        Screens.tap(BrowsingTest.item(pictureMenu(browser, files + "photo-3000.png"), "保存图片"));
        startDownloadService();
        assertEquals("photo-3000.png=200", finishedStatuses(browser, 1));
        assertEquals(3000, new File(AppSettings.getInstance().getDefaultDownloadDir(), "photo-3000.png").length());
        String saved = browser.getString(R.string.kantumode2_already_saved);
        assertEquals(saved, SharingTest.waitForToast(saved));

        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, openFromMenu(browser, 66125826)).setup().get();
        Screens.frames(list);
        String tree = Screens.picture(list.getWindow().getDecorView(), "downloads-saved-picture");
        assertEquals(tree, "PNG 2.9KB", Screens.assertShown(row(list.findViewById(2131755649), "photo-3000.png").status).getText().toString());
    }

    /** A picture whose address has a query but no extension is saved under its name, without the query. */
    @Test
    public void aPictureAtAnAddressWithAQueryIsSavedWithoutTheQuery() throws Exception {
        standin.StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        mountStorage();
        Screens.tap(BrowsingTest.item(pictureMenu(browser, "http://img.feed.example/photo?w=300"), "保存图片"));
        startDownloadService();
        assertEquals("photo?w=300=200", finishedStatuses(browser, 1));
        File dir = new File(AppSettings.getInstance().getDefaultDownloadDir());
        assertTrue(java.util.Arrays.toString(dir.list()), new File(dir, "photo").length() > 0);
    }

    /** A downloaded certificate opened from the list goes to the system's installer with the file's bytes, no more. */
    @Test
    public void aDownloadedCertificateGoesToTheInstallerWhole() throws Exception {
        DownloadActivity list = listAfterDownloading("root-1000.crt", "root.crt", "application/x-x509-ca-cert", 1000, 200);
        ListView rows = list.findViewById(2131755649);
        DownloadItem cert = row(rows, "root.crt");
        rows.performItemClick(Screens.assertShown(cert), rows.getPositionForView(cert), 0);
        // The file's bytes are read on a pool thread, which then starts the installer.
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            install = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("no installer; toast: " + ShadowToast.getTextOfLatestToast(), install);
        assertEquals("android.credentials.INSTALL", install.getAction());
        assertArrayEquals(new byte[1000], install.getByteArrayExtra("CERT"));
    }

    /** On mobile data, 重新下载 of a failed download in the list's edit mode asks first: the confirm dialog shows. */
    @Test
    public void retryingAFailedDownloadOnMobileDataAsksFirst() throws Exception {
        DownloadActivity list = listAfterDownloading("gone.txt", "gone.txt", "text/plain", 100, 404);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) list.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Screens.tap(list.findViewById(2131755657));
        Screens.tap(list.findViewById(2131755650));
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(list.findViewById(2131755651));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("no dialog asks", ask != before && ask.isShowing());
        Screens.frames(ask.getWindow().getDecorView(), 2);
        Screens.assertShown(findButton(ask.getWindow().getDecorView(), list.getString(2131297450)));
    }

    /** The toast that a download has finished is shown in a window that takes touches; a tap on it opens the downloads list. */
    @Test
    public void tappingTheToastOfAFinishedDownloadOpensTheList() throws Exception {
        String files = startFileServer();
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        mountStorage();
        downloadFromPage(browser, files + "notes-5000.txt", "notes.txt", "text/plain", 5000);
        startDownloadService();
        assertEquals("notes-5000.txt=200", finishedStatuses(browser, 1));
        ShadowLooper.idleMainLooper();
        java.util.ArrayList<View> toast = new java.util.ArrayList<>();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if ((((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                window.findViewsWithText(toast, "下载完成，请点击查看", View.FIND_VIEWS_WITH_TEXT);
            }
        }
        assertEquals(1, toast.size());
        Screens.tap(toast.get(0));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());
    }

    /** The page's link that changes where a download goes opens the save dialog; a name over 64 characters is cut, and the download still starts. */
    @Test
    public void aLongNameInTheSaveDialogStillDownloads() throws Exception {
        String files = startFileServer();
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        mountStorage();
        unnamed.BrowserTab tab = TabManager.getInstance().getCurrentTab();
        assertTrue(shadowOf(tab.getWebView()).getWebViewClient().shouldOverrideUrlLoading(tab.getWebView(),
                "download:changedir:" + files + "notes-5000.txt$|$UA$|$attachment$|$text/plain$|$5000$|$notes.txt"));
        ShadowLooper.idleMainLooper();
        Dialog save = ShadowDialog.getLatestDialog();
        String name = "a-very-long-name-for-the-notes-of-the-weekly-meeting-of-the-whole-team.txt";
        ((TextView) save.findViewById(R.id.file_name)).setText(name);
        Screens.tap(findButton(save.getWindow().getDecorView(), browser.getString(R.string.ok)));
        startDownloadService();
        assertEquals("notes-5000.txt=200", finishedStatuses(browser, 1));
        assertEquals(5000, new File(AppSettings.getInstance().getDefaultDownloadDir(), name.substring(name.length() - 63)).length());
    }

    /** A running download's row shows the speed that its download thread last wrote into the provider. */
    @Test
    public void aRunningDownloadsRowShowsTheSpeedOfItsRow() throws Exception {
        String files = startFileServer();
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        // This server sends half of the file, then holds the rest back until the test ends.
        server.createContext("/slow/", exchange -> {
            exchange.sendResponseHeaders(200, 200_000);
            exchange.getResponseBody().write(new byte[100_000]);
            exchange.getResponseBody().flush();
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
            exchange.close();
        });
        try {
            BrowserActivity browser = BrowserStarter.start();
            Screens.frames(browser);
            mountStorage();
            downloadFromPage(browser, files.replace("files", "slow") + "big.bin", "big.bin", "application/octet-stream", 200_000);
            startDownloadService();
            // Once the thread has written its first bytes and speed, the row is running (192).
            boolean running = false;
            for (int i = 0; i < 100 && !running; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                try (Cursor c = browser.getContentResolver().query(DownloadContract.allDownloadsUri,
                        new String[]{"status", "current_bytes"}, null, null, null)) {
                    running = c.moveToFirst() && c.getInt(0) == 192 && c.getLong(1) > 0;
                }
            }
            assertTrue(running);
            // The speed the thread wrote depends on this machine; a fixed one takes its place. The list shows it times 1000, as the notification does.
            android.content.ContentValues speed = new android.content.ContentValues();
            speed.put("download_speed", 2);
            browser.getContentResolver().update(DownloadContract.allDownloadsUri, speed, null, null);
            DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, openFromMenu(browser, 66125826)).setup().get();
            Screens.frames(list);
            assertEquals("2.0KB/s", Screens.assertShown(row(list.findViewById(2131755649), "big.bin").speed).getText().toString());
        } finally {
            hold.countDown();
        }
    }

    /** Downloads one file of the stand-in server from a page, then opens the downloads list from the menu. */
    private DownloadActivity listAfterDownloading(String file, String name, String mime, long size, int status) throws Exception {
        String files = startFileServer();
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        mountStorage();
        downloadFromPage(browser, files + file, name, mime, size);
        startDownloadService();
        assertEquals(file + "=" + status, finishedStatuses(browser, 1));
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, openFromMenu(browser, 66125826)).setup().get();
        Screens.frames(list);
        return list;
    }

    /** The provider hands new rows to the download service, which Android then starts. */
    static void startDownloadService() throws InterruptedException {
        Intent start = null;
        for (int i = 0; i < 300 && start == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                start = DownloadService.class.getName().equals(s.getComponent().getClassName()) ? s : start;
            }
        }
        assertNotNull("no download started; toast: " + ShadowToast.getTextOfLatestToast(), start);
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
    }

    /** Opens a page, then long-presses its picture at this address where the kernel's hit test finds it; returns the picture's menu. */
    static View pictureMenu(BrowserActivity browser, String picture) {
        TabManager.getInstance().openUrl("http://page.example/a.html", false);
        unnamed.BrowserTab tab = TabManager.getInstance().getCurrentTab();
        BrowsingTest.pageFinished(tab);
        Screens.frames(browser.getWindow().getDecorView(), 3);
        View page = Screens.assertShown(tab.getWebView());
        shadowOf(tab.getWebView()).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.IMAGE_TYPE, picture));
        int[] at = new int[2];
        page.getLocationInWindow(at);
        browser.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_DOWN, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() / 3f, 0));
        page.performLongClick();
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(menu), menu instanceof unnamed.MenuPopup && menu.isShowing());
        View root = menu.getContentView().getRootView();
        Screens.frames(root, 3);
        return root;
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
