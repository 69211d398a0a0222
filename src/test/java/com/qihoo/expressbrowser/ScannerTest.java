package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qihoo.expressbrowser.activity.BarCodeScanResultActivity;
import com.qihoo.expressbrowser.activity.BarcodeScanActivity;
import com.qihoo.expressbrowser.activity.TextScanResultActivity;
import com.qihoo.expressbrowser.activity.VcardScanResultActivity;
import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;
import com.qihoo.expressbrowser.barcodescanner.DefaultScanCursorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The barcode scanner: camera preview frames decoded into the result screens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScannerTest {

    /** Opens the scanner from the home search bar's scan icon and lets its preview surface and camera come up. */
    private static BarcodeScanActivity openScanner() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        Screens.tap(browser.findViewById(R.id.search_bar_scan_icon));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeScanActivity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, scan).setup().get();
        BarcodeScanView view = scanner.findViewById(R.id.barcode_scan_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // the camera opens on the decode thread: wait until that thread has done it
        CountDownLatch opened = new CountDownLatch(1);
        BarcodeScanView.getDecodeHandler(view).post(opened::countDown);
        assertTrue(opened.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        assertTrue(BarcodeScanView.getCameraScanner(view).isCameraOpen());
        return scanner;
    }

    /** A white NV21 frame of the camera's preview size with the given marks drawn into the scan frame. */
    private static byte[] frame(BarcodeScanView view, BitMatrix code, boolean turned) {
        Camera.Size size = BarcodeScanView.getCameraScanner(view).getPreviewSize();
        Rect crop = BarcodeScanView.getCroppedArea(view);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        // whole pixels per module; turned: a code lying across the portrait screen runs down the landscape frame
        int scale = Math.max(1, turned ? crop.height() / code.getWidth()
                : Math.min(crop.width() / code.getWidth(), crop.height() / code.getHeight()));
        for (int y = crop.top; y < crop.bottom; y++) {
            for (int x = crop.left; x < crop.right; x++) {
                int cx = (turned ? y - crop.top : x - crop.left) / scale;
                int cy = turned ? 0 : (y - crop.top) / scale;
                if (cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy)) {
                    nv21[y * size.width + x] = 0;
                }
            }
        }
        return nv21;
    }

    private static Intent decodedResult(BarcodeScanActivity scanner, byte[] frame) throws Exception {
        BarcodeScanView view = scanner.findViewById(R.id.barcode_scan_view);
        ShadowActivity shadow = shadowOf(scanner);
        while (shadow.getNextStartedActivityForResult() != null) {
            // the screens started before (the scanner itself) are not the result
        }
        shadowOf(BarcodeScanView.getCameraScanner(view).getCamera()).invokePreviewCallback(frame);
        for (int i = 0; i < 200 && shadow.peekNextStartedActivityForResult() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return shadow.getNextStartedActivityForResult().intent;
    }

    @Test
    public void qrCodeWithTextOpensTheTextResultWhichCopiesAndSearchesTheEditedText() throws Exception {
        BarcodeScanActivity scanner = openScanner();
        BarcodeScanView view = scanner.findViewById(R.id.barcode_scan_view);
        Rect crop = BarcodeScanView.getCroppedArea(view);
        BitMatrix qr = new QRCodeWriter().encode("Scanned note 42: buy milk", BarcodeFormat.QR_CODE,
                crop.width(), crop.height());

        Intent result = decodedResult(scanner, frame(view, qr, false));

        assertEquals(TextScanResultActivity.class.getName(), result.getComponent().getClassName());
        TextScanResultActivity screen = Robolectric.buildActivity(TextScanResultActivity.class, result).setup().get();
        Screens.frames(screen);
        System.out.println(Screens.picture(screen.getWindow().getDecorView(), "scan_text_result"));
        android.widget.EditText text = Screens.assertShown(TextScanResultActivity.getInputText(screen));
        assertEquals("Scanned note 42: buy milk", text.getText().toString());

        // Copy puts the edited text on the clipboard.
        text.setText("edited words");
        Screens.tap(screen.findViewById(2131755160));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("edited words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Search: the screen closes and the browser gets a web search for the edited text.
        Screens.tap(screen.findViewById(2131755161));
        assertTrue(screen.isFinishing());
        Intent search = null;
        for (int i = 0; i < 100 && search == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(search);
        assertEquals(BrowserActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("edited words", search.getStringExtra(android.app.SearchManager.QUERY));
    }

    @Test
    public void qrCodeWithAContactCardOpensTheCardWhoseRowsSayWhatTheyShow() throws Exception {
        BarcodeScanActivity scanner = openScanner();
        BarcodeScanView view = scanner.findViewById(R.id.barcode_scan_view);
        Rect crop = BarcodeScanView.getCroppedArea(view);
        BitMatrix qr = new QRCodeWriter().encode("MECARD:N:Li Wei;ORG:Corp;TEL:+8613911112222;EMAIL:li.wei@corp.example;URL:http://corp.example/;ADR:1 Main St;;",
                BarcodeFormat.QR_CODE, crop.width(), crop.height());

        Intent result = decodedResult(scanner, frame(view, qr, false));

        assertEquals(VcardScanResultActivity.class.getName(), result.getComponent().getClassName());
        VcardScanResultActivity screen = Robolectric.buildActivity(VcardScanResultActivity.class, result).setup().get();
        Screens.frames(screen);
        System.out.println(Screens.picture(screen.getWindow().getDecorView(), "scan_vcard_result"));
        assertEquals("公司：Corp", ((TextView) Screens.assertShown(screen.findViewById(2131755165))).getText().toString());
        assertEquals("手机：+8613911112222", ((TextView) Screens.assertShown(screen.findViewById(2131755169))).getText().toString());
        assertEquals("邮箱：li.wei@corp.example", ((TextView) Screens.assertShown(screen.findViewById(2131755171))).getText().toString());
        assertEquals("网址：http://corp.example/", ((TextView) Screens.assertShown(screen.findViewById(2131755173))).getText().toString());
        assertTrue(((TextView) screen.findViewById(2131755163)).getText().toString().startsWith("姓名："));
        // a field the card lacks has no row
        assertEquals(android.view.View.GONE, screen.findViewById(2131755175).getVisibility());

        // 添加到联系人 opens the contacts editor filled from the card.
        Screens.tap(screen.findViewById(2131755176));
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", insert.getAction());
        assertEquals("+8613911112222", insert.getStringExtra("phone"));
        assertEquals("li.wei@corp.example", insert.getStringExtra("email"));
        assertEquals("Corp", insert.getStringExtra("company"));

        // The address row shows the address in a map.
        Screens.tap(Screens.assertShown(screen.findViewById(2131755166)));
        assertEquals("geo:0,0?q=1%20Main%20St", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void productCodeOpensTheProductResultWithItsInfo() throws Exception {
        StandInServer.start();
        BarcodeScanActivity scanner = openScanner();
        BarcodeScanView view = scanner.findViewById(R.id.barcode_scan_view);
        Screens.frames(scanner.getWindow().getDecorView(), 2);
        Screens.tap(scanner.findViewById(R.id.barcode_mode_product));

        BitMatrix ean = new EAN13Writer().encode("6901234567892", BarcodeFormat.EAN_13, 0, 1);
        Intent result = decodedResult(scanner, frame(view, ean, true));

        assertEquals(BarCodeScanResultActivity.class.getName(), result.getComponent().getClassName());
        BarCodeScanResultActivity screen = Robolectric.buildActivity(BarCodeScanResultActivity.class, result).setup().get();
        TextView name = BarCodeScanResultActivity.getNameView(screen);
        for (int i = 0; i < 200 && !name.getText().toString().contains("Green tea"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(name.getText().toString(), name.getText().toString().contains("Green tea 500ml"));
        assertTrue(BarCodeScanResultActivity.getPriceView(screen).getText().toString().contains("3.50"));
        assertNotNull(BarCodeScanResultActivity.getBarcodeView(screen).getText());
    }

    /** The sweep line's top at the next frame: the looper runs 300 ms, then the draw pass steps the cursor's animation. */
    private static int sweepFrame(DefaultScanCursorView cursor) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ((View) cursor.getParent()).getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        return DefaultScanCursorView.getScanRect(cursor).top;
    }

    /** The scan line sweeps over the camera picture, and sweeps again when the screen comes back from a pause. */
    @Test
    public void theScanLineSweepsAgainWhenTheScannerComesBack() throws Exception {
        BarcodeScanActivity scanner = openScanner();
        DefaultScanCursorView cursor = scanner.findViewById(R.id.barcode_scan_cursor);
        sweepFrame(cursor);
        int top = sweepFrame(cursor);
        assertNotEquals("the line sweeps", top, sweepFrame(cursor));

        android.app.Instrumentation lifecycle = new android.app.Instrumentation();
        lifecycle.callActivityOnPause(scanner);
        sweepFrame(cursor);
        lifecycle.callActivityOnResume(scanner);
        // the camera reopens on the decode thread, then the line starts again
        CountDownLatch reopened = new CountDownLatch(1);
        BarcodeScanView.getDecodeHandler((BarcodeScanView) scanner.findViewById(R.id.barcode_scan_view)).post(reopened::countDown);
        assertTrue(reopened.await(10, TimeUnit.SECONDS));
        sweepFrame(cursor);
        top = sweepFrame(cursor);
        assertNotEquals("the line sweeps again", top, sweepFrame(cursor));
    }
}
