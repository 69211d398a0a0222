package com.qihoo.expressbrowser;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** Draws a window as a device does, writes it to a PNG under target/screens and checks that a view can be seen and tapped. */
public final class Screens {

    private Screens() {
    }

    /** Draws frames while the main looper idles and the pool threads and stand-in server answer in between. */
    public static void frames(View window, int count) {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            window.draw(new Canvas(frame));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    public static void frames(Activity activity) {
        frames(activity.getWindow().getDecorView(), 30);
    }

    /** Writes the view to target/screens/NAME.png and returns the tree of the views it shows, with their sizes. */
    public static String picture(View window, String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        new File("target/screens").mkdirs();
        try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        tree(window, "", tree);
        return tree.toString();
    }

    public static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            id = " #" + view.getId();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text)
                .append(" ").append(view.getWidth()).append('x').append(view.getHeight())
                .append(" @").append(at[0]).append(',').append(at[1]).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** The view is shown: visible up to its window, laid out with a size, and some of it lies on the screen. */
    public static <V extends View> V assertShown(V view) {
        assertTrue(view + " is not shown: " + view.getWidth() + "x" + view.getHeight(), shown(view));
        return view;
    }

    /** Whether the view is shown with a size and lies on the screen, as a tap needs it. */
    public static boolean shown(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** Taps the view as a user can: only when it is shown. */
    public static void tap(View view) {
        assertShown(view).performClick();
        ShadowLooper.idleMainLooper();
    }
}
