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
