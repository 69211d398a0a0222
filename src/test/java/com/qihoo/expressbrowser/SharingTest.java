package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.share.sinaweibo.WeiboShareOpen;
import com.qihoo.weibo.ReaderShareBlogActivity;
import com.qihoo.weibo.ViewerImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.SdkParams;
import unnamed.ShareActivity;
import unnamed.SharePopDialog;

/** Sharing: the share dialog, and WeChat and Weibo over their stand-ins (the apps are absent). */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    static Application app() {
        return (Application) RuntimeEnvironment.getApplication();
    }

    /** The toast shown last, after the pool (its delays run on the clock) and the main looper had up to two seconds. */
    static String waitForToast(String expected) throws InterruptedException {
        for (int i = 0; i < 40 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** 分享图片 on a page's picture downloads it, and the finished download opens the share panel with that file. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPicturePressedOnAPageIsDownloadedAndShared() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/p/", exchange -> {
            byte[] body = new byte[1500];
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            org.robolectric.android.controller.ActivityController<BrowserActivity> started = BrowserStarter.start(BrowserStarter.launcherIntent());
            BrowserActivity browser = started.get();
            Screens.frames(browser);
            shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            org.robolectric.shadows.ShadowStatFs.registerStats(unnamed.AppSettings.getInstance().getDefaultDownloadDir(), 1_000_000, 500_000, 500_000);
            String picture = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/cat.png";

            Screens.tap(BrowsingTest.item(DownloadsTest.pictureMenu(browser, picture), "分享图片"));
            DownloadsTest.startDownloadService();
            // The finished download is handed to the browser (singleTask), as Android delivers it.
            Intent completed = null;
            String others = "";
            for (int i = 0; i < 300 && completed == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                for (Intent s; (s = shadowOf(browser).getNextStartedActivity()) != null; others += s + " ") {
                    completed = s.getComponent() != null && BrowserActivity.class.getName().equals(s.getComponent().getClassName()) ? s : completed;
                }
            }
            assertNotNull("no finished download reached the browser; started: " + others, completed);
            started.newIntent(completed);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            Dialog panel = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(panel), panel instanceof SharePopDialog && panel.isShowing());
            Screens.frames(panel.getWindow().getDecorView(), 3);
            System.out.println(Screens.picture(panel.getWindow().getDecorView(), "share-picture-panel"));
            Screens.assertShown(panel.findViewById(R.id.share_more));
            java.lang.reflect.Field data = SharePopDialog.class.getDeclaredField("shareData");
            data.setAccessible(true);
            File shared = new File(((unnamed.ShareData) data.get(panel)).imagePath);
            assertEquals(new File(unnamed.AppSettings.getInstance().getDefaultDownloadDir(), "cat.png"), shared);
            assertEquals(1500, shared.length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void shareDialogHidesAbsentAppsAndCopiesTheLink() {
        BrowserStarter.start();
        Bundle share = new Bundle();
        share.putString("KEY_SHARE_TITLE", "A page");
        share.putString("KEY_SHARE_URL", "http://a.example/page");
        ShareActivity.launch(share);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SharePopDialog);
        assertTrue(dialog.isShowing());
        // WeChat and Weibo are not installed, so their buttons are hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.share_wechat).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.share_moments).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.share_weibo).getVisibility());

        Screens.assertShown(dialog.findViewById(R.id.share_more));
        Screens.assertShown(dialog.findViewById(R.id.share_close));
        Screens.tap(dialog.findViewById(R.id.share_copy_link));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://a.example/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /** 更多 lists every installed share app under its header, and a tap on the first starts it with the shared text. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theMoreSheetListsEveryShareAppAndStartsTheTappedOne() throws Exception {
        ShareActivity activity = openMoreWithShareApps(new String[] {"share.alpha", "share.beta"}, new String[] {"Alpha", "Beta"});

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof unnamed.ShareSheetDialog && sheet.isShowing());
        ViewGroup row = sheet.findViewById(R.id.share_icons_row);
        Screens.frames(sheet.getWindow().getDecorView(), 3);
        System.out.println(Screens.picture(sheet.getWindow().getDecorView(), "share-more-sheet"));
        assertEquals(3, row.getChildCount());
        String[] titles = {"更多分享方式", "Alpha", "Beta"};
        for (int i = 0; i < 3; i++) {
            TextView title = row.getChildAt(i).findViewById(R.id.layout_share_pop_grid_item_title);
            assertEquals(titles[i], title.getText().toString());
            Screens.assertShown(title);
        }
        Screens.tap(row.getChildAt(1).findViewById(R.id.layout_share_pop_grid_item));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("share.alpha.Send", started.getComponent().getClassName());
        assertEquals("A page#ExampleShare# http://a.example/page", started.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(sheet.isShowing());
    }

    /** Two share apps that go by the same name are both listed under 更多, and a tap on the second starts that one. */
    @Test
    public void theMoreSheetListsTwoShareAppsOfTheSameName() throws Exception {
        ShareActivity activity = openMoreWithShareApps(new String[] {"share.one", "share.two"}, new String[] {"Notes", "Notes"});

        ViewGroup row = ShadowDialog.getLatestDialog().findViewById(R.id.share_icons_row);
        assertEquals(3, row.getChildCount());
        Screens.tap(row.getChildAt(2).findViewById(R.id.layout_share_pop_grid_item));
        // (the first start may still ask for permissions, whose intent names no component)
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()).getComponent() == null) {
        }
        assertEquals("share.two.Send", started.getComponent().getClassName());
    }

    /** 更多 from a second share replaces the first sheet, which no longer stays registered for the activities' teardown. */
    @Test
    public void aReplacedMoreSheetIsUnregistered() throws Exception {
        openMoreWithShareApps(new String[] {"share.alpha"}, new String[] {"Alpha"});
        Dialog first = ShadowDialog.getLatestDialog();
        Bundle share = new Bundle();
        share.putString("KEY_SHARE_URL", "http://a.example/other");
        ShareActivity.launch(share);
        Robolectric.buildActivity(ShareActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_more));
        java.lang.reflect.Field listeners = unnamed.ActivityStackManager.class.getDeclaredField("lifecycleListeners");
        listeners.setAccessible(true);
        java.util.List<?> registered = (java.util.List<?>) listeners.get(unnamed.ActivityStackManager.getInstance());
        assertTrue(first instanceof unnamed.ShareSheetDialog && first != unnamed.ShareSheetDialog.getCurrentInstance());
        assertTrue(registered.contains(unnamed.ShareSheetDialog.getCurrentInstance()));
        assertFalse(registered.contains(first));
    }

    /** A news page's share panel opens; its 更多 opens the sheet, which, once the user closes it, is let go with the page that showed it. */
    @Test
    public void aNewsSharePanelsMoreSheetOpensAndIsLetGoOnceClosed() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        unnamed.ShareData2 data = new unnamed.ShareData2();
        data.url = "http://a.example/page";
        data.title = "A page";
        data.shareSource = new unnamed.ShareInfo();
        unnamed.ShareDialog2 panel = unnamed.ShareDialog2.create(browser, null, data);
        panel.showWithAnimation();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(panel.isShowing());
        Screens.tap(panel.getContentView().findViewById(unnamed.ResourceIds3.share_more));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        unnamed.SharePopupWindow sheet = unnamed.SharePopupWindow.getInstance();
        assertTrue(sheet.isShowing());
        Screens.tap(sheet.getContentView().findViewById(R.id.share_more_bg));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(sheet.isShowing());
        assertEquals(null, unnamed.SharePopupWindow.getInstance());
    }

    /** Starts the browser with share apps of these packages and names installed, shares a page and taps 更多. */
    private static ShareActivity openMoreWithShareApps(String[] packages, String[] names) throws Exception {
        BrowserStarter.start();
        for (int i = 0; i < packages.length; i++) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            info.applicationInfo.nonLocalizedLabel = names[i];
            shadowOf(app().getPackageManager()).installPackage(info);
            android.content.ComponentName send = new android.content.ComponentName(packages[i], packages[i] + ".Send");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(send);
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(send, filter);
        }
        Bundle share = new Bundle();
        share.putString("KEY_SHARE_TITLE", "A page");
        share.putString("KEY_SHARE_URL", "http://a.example/page");
        ShareActivity.launch(share);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_more));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void weChatShareReportsNotInstalled() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        // The news feed's share to a WeChat friend goes through the host's share delegate.
        assertNotNull(SdkParams.getAdConfig());
        SdkParams.getAdConfig().shareWebPage(browser, "http://a.example/news", "", "News", "desc", new Bundle());
        String notInstalled = browser.getString(R.string.not_installed_wx);
        assertEquals(notInstalled, waitForToast(notInstalled));
    }

    @Test
    public void aPagesQqShareRequestReportsTheFailure() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        unnamed.TabManager.getInstance().openUrl("http://a.example/page", false);
        unnamed.BrowserTab tab = unnamed.TabManager.getInstance().getCurrentTab();
        // A page's script asks for a QQ share on the console (its parameters Base64 over URL-encoded JSON, then its callback);
        // the stand-in web view runs no script, so the test delivers its line. QQ is absent: the share fails.
        String params = new org.json.JSONObject().put("type", "url").put("imgPath", "").put("content", "A page to share")
                .put("url", "http://a.example/page").put("title", "A page").put("caller", "page").toString();
        String line = "ShareParams4QQFriend=" + android.util.Base64.encodeToString(
                java.net.URLEncoder.encode(params, "UTF-8").getBytes("UTF-8"), android.util.Base64.NO_WRAP) + "&onShared";
        shadowOf(tab.getWebView()).getWebChromeClient().onConsoleMessage(
                new android.webkit.ConsoleMessage(line, "http://a.example/page", 1, android.webkit.ConsoleMessage.MessageLevel.LOG));
        assertEquals("分享失败", waitForToast("分享失败"));
        // So does a page's mqqapi share link, which the tab's client takes over.
        ShadowToast.reset();
        assertTrue(shadowOf(tab.getWebView()).getWebViewClient().shouldOverrideUrlLoading(tab.getWebView(), "mqqapi://share/to_fri?src_type=web"));
        assertEquals("分享失败", waitForToast("分享失败"));
    }

    @Test
    public void weiboShareOpensItsScreenWhichReportsTheFailedSignIn() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        SdkParams.getAdConfig().shareImageWithText(browser, "", "A picture", new Bundle());
        Intent open = null;
        for (int i = 0; i < 40 && open == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            open = shadowOf(browser).getNextStartedActivity();
        }
        assertNotNull(open);
        assertEquals(WeiboShareOpen.class.getName(), open.getComponent().getClassName());

        WeiboShareOpen weibo = Robolectric.buildActivity(WeiboShareOpen.class, open).setup().get();
        assertEquals("A picture", weibo.shareInfo.contentText);
        assertTrue(weibo.isFinishing());
        assertEquals(browser.getString(R.string.login_weibo_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboBlogScreenAsksForSignInAndShowsThePicture() throws Exception {
        File picture = new File(app().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app(), ReaderShareBlogActivity.class)
                .putExtra("weibo.content", "Look at this").putExtra("weibo.pic.uri", picture.getPath())
                .putExtra("weibo.content.url", "http://a.example/p");
        ReaderShareBlogActivity blog = Robolectric.buildActivity(ReaderShareBlogActivity.class, intent).setup().get();
        assertEquals("Look at this", ((TextView) blog.findViewById(R.id.etEdit)).getText().toString());
        assertEquals(View.VISIBLE, blog.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, blog.findViewById(R.id.ivImageView).getVisibility());

        // Not signed in to Weibo: sending asks for the sign-in, which fails, so the login button stays.
        blog.findViewById(R.id.btnSend).performClick();
        assertEquals(blog.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, blog.findViewById(R.id.btnLogin).getVisibility());
        assertFalse(blog.isFinishing());

        // The picture opens in the viewer, whose download button saves a copy.
        blog.findViewById(R.id.ivImageView).performClick();
        Intent view = shadowOf(blog).getNextStartedActivity();
        assertEquals(ViewerImageActivity.class.getName(), view.getComponent().getClassName());
        ViewerImageActivity viewer = Robolectric.buildActivity(ViewerImageActivity.class, view).setup().get();
        viewer.findViewById(R.id.menu_download_btn).performClick();
        File saved = new File(viewer.getDownloadDir(), "shot.png");
        assertTrue(saved.exists());
        assertEquals(picture.length(), saved.length());
    }

    @Test
    public void weiboBlogAndViewerShowTheirTextPictureAndButtons() throws Exception {
        File picture = new File(app().getCacheDir(), "shown.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Nothing in the program opens the blog screen; it is opened with the extras it reads.
        Intent intent = new Intent(app(), ReaderShareBlogActivity.class)
                .putExtra("weibo.content", "Look at this").putExtra("weibo.pic.uri", picture.getPath());
        ReaderShareBlogActivity blog = Robolectric.buildActivity(ReaderShareBlogActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.btnClose, R.id.btnLogin, R.id.btnSend, R.id.etEdit, R.id.tv_text_limit}) {
            assertTrue(((TextView) Screens.assertShown(blog.findViewById(id))).length() > 0);
        }
        Screens.tap(blog.findViewById(R.id.ivImageView));
        ViewerImageActivity viewer = Robolectric.buildActivity(ViewerImageActivity.class,
                shadowOf(blog).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.assertShown(viewer.findViewById(R.id.snap_image));
        Screens.assertShown(viewer.findViewById(R.id.menu_back));
        Screens.assertShown(viewer.findViewById(R.id.menu_download_btn));
    }
}
