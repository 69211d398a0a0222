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

/** Image viewer (KantuModeActivity, ImageInfoActivity) and the text barcode result (TextScanResultActivity). */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void imageFileOpensInViewerAndItsInfoShowsPathAndSize() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        File image = new File(browser.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Opening a downloaded image file: FileOpener2 starts the viewer in file mode.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(FileOpener2.getInstance().open(browser, image.getAbsolutePath(), true));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(KantuModeActivity.class.getName(), view.getComponent().getClassName());
        KantuModeActivity viewer = Robolectric.buildActivity(KantuModeActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        KantuImageViewer pictures = find(viewer.getWindow().getDecorView());

        // The more menu's image-info item.
        pictures.openImageInfo(0);
        Intent info = shadowOf(viewer).getNextStartedActivity();
        if (info == null) {
            info = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ImageInfoActivity.class.getName(), info.getComponent().getClassName());
        ImageInfoActivity infoScreen = Robolectric.buildActivity(ImageInfoActivity.class, info).setup().get();
        assertEquals(image.getAbsolutePath(), ((TextView) infoScreen.findViewById(R.id.info_url)).getText().toString());
        int size = info.getIntExtra("size", 0);
        assertTrue(size > 0);
        assertEquals(Math.round(size / 1024.0f * 100.0f) / 100.0f + "KB", ((TextView) infoScreen.findViewById(R.id.info_size)).getText().toString());

        infoScreen.findViewById(R.id.info_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(image.getAbsolutePath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scannedTextIsShownCopiedAndSearchedInTheBrowser() throws Exception {
        BrowserStarter.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent result = new Intent(app, TextScanResultActivity.class)
                .putExtra("com.qihoo.expressbrowser.activity.TextScanResultActivity.text", "hello scan");
        TextScanResultActivity screen = Robolectric.buildActivity(TextScanResultActivity.class, result).setup().get();
        EditText text = (EditText) screen.findViewById(2131755159);
        assertEquals("hello scan", text.getText().toString());

        text.setText("edited words");
        screen.findViewById(2131755160).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("edited words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Search: the screen closes and the browser gets a web search for the edited text.
        screen.findViewById(2131755161).performClick();
        assertTrue(screen.isFinishing());
        Intent search = null;
        for (int i = 0; i < 100 && search == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            search = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(search);
        assertEquals(BrowserActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("edited words", search.getStringExtra(SearchManager.QUERY));
    }

    /** A scanned contact card as the scanner hands it over (its parcel form). */
    static BarcodeInfo contactCard() {
        Parcel p = Parcel.obtain();
        p.writeString("MECARD:...");
        p.writeInt(0);
        p.writeLong(0);
        p.writeInt(0);
        p.writeInt(1);
        p.writeString("Zhang San");
        p.writeStringList(Arrays.asList("13800000000"));
        p.writeStringList(Arrays.asList("zs@example.com"));
        p.writeStringList(Collections.<String>emptyList());
        p.writeString("ACME");
        p.writeString(null);
        p.writeStringList(Collections.<String>emptyList());
        for (int i = 0; i < 2; i++) {
            p.writeString(null);
        }
        p.writeInt(0);
        for (int i = 0; i < 3; i++) {
            p.writeString(null);
        }
        p.writeInt(0);
        p.writeStringList(Collections.<String>emptyList());
        p.writeString(null);
        p.writeString(null);
        p.writeInt(0);
        p.writeString(null);
        p.writeInt(0);
        p.writeString(null);
        p.writeInt(0);
        p.setDataPosition(0);
        BarcodeInfo info = BarcodeInfo.CREATOR.createFromParcel(p);
        p.recycle();
        return info;
    }

    @Test
    public void scannedContactIsShownAndSavedToContacts() {
        BrowserStarter.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent result = new Intent(app, VcardScanResultActivity.class)
                .putExtra("com.qihoo.expressbrowser.activity.VcardScanResultActivity.barcodeinfo", contactCard());
        VcardScanResultActivity screen = Robolectric.buildActivity(VcardScanResultActivity.class, result).setup().get();
        assertTrue(((TextView) screen.findViewById(2131755163)).getText().toString().contains("Zhang San"));
        assertTrue(((TextView) screen.findViewById(2131755165)).getText().toString().contains("ACME"));
        assertTrue(((TextView) screen.findViewById(2131755169)).getText().toString().contains("13800000000"));
        assertTrue(((TextView) screen.findViewById(2131755171)).getText().toString().contains("zs@example.com"));
        assertEquals(View.GONE, screen.findViewById(2131755175).getVisibility());

        screen.findViewById(2131755176).performClick();
        Intent insert = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.intent.action.INSERT", insert.getAction());
        assertEquals("Zhang San", insert.getStringExtra("name"));
        assertEquals("13800000000", insert.getStringExtra("phone"));
        assertEquals("zs@example.com", insert.getStringExtra("email"));
        assertEquals("ACME", insert.getStringExtra("company"));
    }
}
