package com.qihoo.expressbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.LauncherActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import unnamed.AppSettings;
import unnamed.ScreenUtils;

/**
 * The start command (README): the launcher's intent, or a VIEW intent with -Durl=ADDRESS, to LauncherActivity
 * inside BrowserApplication, following each activity that it starts; prints the views the screen shows with
 * their texts and writes the window to target/screen.png, after drawing frames while the looper idles as a device
 * does (the home page builds its pager, sites and news on its first draw). -Dagreed=true starts as a user who
 * accepted the user agreement before (else a new user sees the guide page). The stand-in servers run beside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        if (Boolean.getBoolean("agreed")) {
            AppSettings.getInstance().setUserAgreementVersion(ScreenUtils.getVersionName());
        }
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty() ? BrowserStarter.launcherIntent()
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        Activity shown = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        for (Intent next; (next = shadowOf(shown).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
        }
        Screens.frames(shown);
        View window = shown.getWindow().getDecorView();
        System.out.println("Showing " + shown.getClass().getName());
        print(window, "");
        Bitmap picture = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
