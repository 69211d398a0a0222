package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.TextScanResultActivity;
import com.qihoo.expressbrowser.activity.VcardScanResultActivity;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo.expressbrowser.kantumode.ImageInfoActivity;
import com.qihoo.expressbrowser.kantumode.KantuModeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import unnamed.FileOpener2;
import unnamed.KantuImageViewer;

/** Image viewer (KantuModeActivity, ImageInfoActivity); the scan result screens are reached from the scanner in ScannerTest. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ViewerScanTest {

    static KantuImageViewer find(android.view.View view) {
        if (view instanceof KantuImageViewer) {
            return (KantuImageViewer) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            KantuImageViewer found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A long press on a picture of a news page (its detail in the tab) offers 查看图片, which opens the viewer on that picture. */
    @Test
    public void aNewsPagesPictureMenuOpensTheViewerOnIt() throws Exception {
        standin.StandInServer.start();
        BrowserActivity browser = BrowserStarter.start();
        com.qihoo360.newssdk.view.action.ActionJump.actionJumpUrlByTemplate(browser, NewsPagesTest.serverItem("y10", "城市绿道再添十公里"));
        NewsFeedTest.settle();
        browser.getMainView().getTabPageFlipper().reloadCurrentPage();
        NewsFeedTest.settle();
        Screens.frames(browser.getWindow().getDecorView(), 3);
        com.qihoo360.newssdk.view.detail.scroll.DetailWebView web =
                NewsFeedTest.find(NewsPagesTest.tabPage(), com.qihoo360.newssdk.view.detail.scroll.DetailWebView.class);
        Screens.assertShown(web);
        // The article's script reports its pictures on the console (the stand-in runs no script: the test delivers its line);
        // the finger goes down on the second and stays.
        String picture = "http://img.feed.example/y10q.png";
        shadowOf(web).getWebChromeClient().onConsoleMessage(new android.webkit.ConsoleMessage(
                "{\"type\":\"images\",\"data\":{\"list\":[\"http://img.feed.example/y10p.png\",\"" + picture + "\"]}}",
                "http://m.feed.example/a/y10.html", 1, android.webkit.ConsoleMessage.MessageLevel.LOG));
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, picture));
        int[] at = new int[2];
        web.getLocationInWindow(at);
        browser.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_DOWN, at[0] + web.getWidth() / 2f, at[1] + 20, 0));
        web.performLongClick();
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(String.valueOf(menu), menu instanceof unnamed.ContextMenuPopup && menu.isShowing());
        View root = menu.getContentView().getRootView();
        Screens.frames(root, 3);
        System.out.println(Screens.picture(root, "news_picture_menu"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // (the screens the start opened)
        }
        Screens.tap(BrowsingTest.item(root, "查看图片"));

        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.qihoo.browser.kantumode.KantuModeActivity", view.getComponent().getClassName());
        assertEquals(picture, view.getStringArrayListExtra("extra_img_url_list").get(view.getIntExtra("extra_img_enter_index", -1)));
        KantuModeActivity viewer = Robolectric.buildActivity(KantuModeActivity.class, view).setup().visible().get();
        android.widget.ImageView shown = null;
        for (int i = 0; i < 100 && !NewsPagesTest.shows(shown, 1); i++) {
            Screens.frames(viewer.getWindow().getDecorView(), 1);
            View page = viewer.getWindow().getDecorView().findViewWithTag(picture);
            shown = page == null ? null : NewsFeedTest.find(page, android.widget.ImageView.class);
        }
        System.out.println(Screens.picture(viewer.getWindow().getDecorView(), "news_picture_menu_viewer"));
        // It shows that picture from the server (1 px wide).
        assertTrue(NewsPagesTest.shows(Screens.assertShown(shown), 1));
    }

    /** Writes a 40x30 picture and opens it as the file opener does; answers the viewer's intent. */
    static Intent openPicture(BrowserActivity browser, String name) throws Exception {
        File image = new File(browser.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFFE0A020);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(FileOpener2.getInstance().open(browser, image.getAbsolutePath(), true));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The viewer's bars hide after a while; a tap on the picture brings them back. */
    @Test
    public void aTapOnThePictureBringsTheViewersBarsBack() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        KantuModeActivity viewer = Robolectric.buildActivity(KantuModeActivity.class, openPicture(browser, "bars")).setup().get();
        View window = viewer.getWindow().getDecorView();
        View back = viewer.findViewById(R.id.title_back_btn);
        View more = viewer.findViewById(R.id.more_btn);
        for (int i = 0; i < 100 && Screens.shown(back); i++) {
            Screens.frames(window, 1);
        }
        assertTrue(!Screens.shown(back) && !Screens.shown(more));

        View photo = null;
        for (int i = 0; i < 100 && (photo == null || !Screens.shown(photo)); i++) {
            photo = NewsFeedTest.find(viewer.findViewById(R.id.photo_viewer), com.qihoo.expressbrowser.kantumode.PhotoView.class);
            Screens.frames(window, 1);
        }
        int[] at = new int[2];
        Screens.assertShown(photo).getLocationInWindow(at);
        float x = at[0] + photo.getWidth() / 2f;
        float y = at[1] + photo.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Screens.frames(window, 2);
        System.out.println(Screens.picture(window, "kantu_bars_back"));
        Screens.assertShown(back);
        Screens.assertShown(more);
        Screens.assertShown(viewer.findViewById(R.id.photo_num_indicator));
        Screens.assertShown(viewer.findViewById(R.id.share_btn));
    }

    /** A touch event of the fingers at the given x, y pairs (finger i has id i). */
    static android.view.MotionEvent fingers(long down, long t, int action, float... xy) {
        int n = xy.length / 2;
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[n];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return android.view.MotionEvent.obtain(down, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers on a diagonal through (x, y), moved from a to b px off it each way. */
    static long pinch(View window, long t, float x, float y, float a, float b) {
        long down = t;
        window.dispatchTouchEvent(fingers(down, t, android.view.MotionEvent.ACTION_DOWN, x - a, y - a));
        window.dispatchTouchEvent(fingers(down, t += 16, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - a, y - a, x + a, y + a));
        for (int i = 1; i <= 10; i++) {
            float d = a + (b - a) * i / 10;
            window.dispatchTouchEvent(fingers(down, t += 16, android.view.MotionEvent.ACTION_MOVE, x - d, y - d, x + d, y + d));
        }
        window.dispatchTouchEvent(fingers(down, t += 16, android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - b, y - b, x + b, y + b));
        window.dispatchTouchEvent(fingers(down, t += 16, android.view.MotionEvent.ACTION_UP, x - b, y - b));
        return t;
    }

    /** Zoomed in, moved, and zoomed back out as far as it goes, the picture sits centred again, as it first showed. */
    @Test
    public void aPictureZoomedBackOutIsCentredAgain() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        KantuModeActivity viewer = Robolectric.buildActivity(KantuModeActivity.class, openPicture(browser, "zoom")).setup().visible().get();
        View window = viewer.getWindow().getDecorView();
        com.qihoo.expressbrowser.kantumode.PhotoView photo = null;
        for (int i = 0; i < 100 && (photo == null || !Screens.shown(photo) || photo.getDrawable() == null); i++) {
            photo = NewsFeedTest.find(viewer.findViewById(R.id.photo_viewer), com.qihoo.expressbrowser.kantumode.PhotoView.class);
            Screens.frames(window, 1);
        }
        for (int i = 0; i < 100 && Screens.shown(viewer.findViewById(R.id.title_back_btn)); i++) {
            Screens.frames(window, 1);
        }
        int[] at = new int[2];
        Screens.assertShown(photo).getLocationInWindow(at);
        float x = at[0] + photo.getWidth() / 2f;
        float y = at[1] + photo.getHeight() / 2f;
        // Two fingers spread apart zoom in; one finger then moves the picture down; two fingers closed zoom back out.
        long t = pinch(window, android.os.SystemClock.uptimeMillis(), x, y, 62, 100);
        Screens.frames(window, 1);
        assertTrue(String.valueOf(photo.getScale()), photo.getScale() > 1.2f);
        long down = t += 100;
        window.dispatchTouchEvent(fingers(down, t, android.view.MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(fingers(down, t += 16, android.view.MotionEvent.ACTION_MOVE, x + i * 4, y + i * 8));
        }
        window.dispatchTouchEvent(fingers(down, t += 16, android.view.MotionEvent.ACTION_UP, x + 40, y + 80));
        Screens.frames(window, 1);
        for (int i = 0; i < 2; i++) {
            t = pinch(window, t + 1000, x, y, 100, 62);
        }
        Screens.frames(window, 2);
        System.out.println(Screens.picture(window, "kantu_zoomed_out"));
        assertEquals(1f, photo.getScale(), 0f);
        android.graphics.RectF shown = new android.graphics.RectF(photo.getDrawable().getBounds());
        photo.getImageMatrix().mapRect(shown);
        assertEquals(photo.getWidth() / 2f, shown.centerX() + photo.getPaddingLeft(), 1f);
        assertEquals(photo.getHeight() / 2f, shown.centerY() + photo.getPaddingTop(), 1f);
    }

    @Test
    public void imageFileOpensInViewerAndItsInfoShowsPathSizeAndDimensions() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        File image = new File(browser.getFilesDir(), "photo.png");
        for (String name : new String[] {"photo.png", "other.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(browser.getFilesDir(), name))) {
                Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                picture.eraseColor(name.startsWith("photo") ? 0xFFE0A020 : 0xFF2080E0);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        // Opening a downloaded image file: FileOpener2 starts the viewer in file mode.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(FileOpener2.getInstance().open(browser, image.getAbsolutePath(), true));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(KantuModeActivity.class.getName(), view.getComponent().getClassName());
        KantuModeActivity viewer = Robolectric.buildActivity(KantuModeActivity.class, view).setup().get();
        // (the bars hide 4.2 s after they show: a few frames)
        Screens.frames(viewer.getWindow().getDecorView(), 6);
        System.out.println(Screens.picture(viewer.getWindow().getDecorView(), "kantu_viewer"));
        Screens.assertShown(viewer.findViewById(R.id.photo_viewer));

        Screens.assertShown(viewer.findViewById(R.id.more_btn));
        Screens.assertShown(viewer.findViewById(R.id.title_back_btn));
        // The more menu's image-info item (MenuActionListener) opens the info of the picture shown.
        find(viewer.getWindow().getDecorView()).openImageInfo(0);
        Intent info = shadowOf(viewer).getNextStartedActivity();
        if (info == null) {
            info = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ImageInfoActivity.class.getName(), info.getComponent().getClassName());
        ImageInfoActivity infoScreen = Robolectric.buildActivity(ImageInfoActivity.class, info).setup().get();
        Screens.frames(infoScreen);
        System.out.println(Screens.picture(infoScreen.getWindow().getDecorView(), "kantu_image_info"));
        assertEquals(image.getAbsolutePath(), ((TextView) Screens.assertShown(infoScreen.findViewById(R.id.info_url))).getText().toString());
        assertEquals("40x30", ((TextView) Screens.assertShown(infoScreen.findViewById(R.id.info_dimension))).getText().toString());
        int size = info.getIntExtra("size", 0);
        assertTrue(size > 0);
        assertEquals(Math.round(size / 1024.0f * 100.0f) / 100.0f + "KB", ((TextView) infoScreen.findViewById(R.id.info_size)).getText().toString());

        Screens.tap(infoScreen.findViewById(R.id.info_copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(image.getAbsolutePath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
