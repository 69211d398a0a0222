package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.cloudconfig.models.Book;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import unnamed.AppSettings;
import unnamed.BookRankManager;
import unnamed.ChargingManager;

/** Job 10: plugging in the charger starts the charging protection screen, which shows the battery level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargingProtectTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper (advancing its clock) until the condition holds; the program hands work
     * to its pool threads (the delayed receiver registration, the charging config fetch, which with
     * no server answers with the default config).
     */
    private static <T> T await(String what, Supplier<T> condition) {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static boolean chargingReceiverRegistered(Application app) {
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_POWER_CONNECTED))) {
            if (r.getClass().getName().equals("unnamed.ChargingReceiver")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void plugInStartsTheChargingScreenWithTheBatteryLevel() throws Exception {
        // The charging manager is a process singleton holding the application it was made with;
        // tests run in one JVM, so a manager left by an earlier test is dropped as a new process would.
        Field instance = ChargingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BrowserStarter.start();
        Application app = app();
        await("the charging receiver", () -> chargingReceiverRegistered(app));
        shadowOf(app).clearNextStartedActivities();
        AppSettings.getInstance().setChargingScreenUserEnable(true);

        // the battery reports level 45 of 50 while charging, then the charger is plugged in
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent started = await("the charging screen", () -> shadowOf(app).getNextStartedActivity());
        assertEquals(ChargingProtectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(90, started.getIntExtra("charging_pos", -1));

        ChargingProtectActivity screen = Robolectric.buildActivity(ChargingProtectActivity.class, started).setup().get();
        String level = await("the battery level", () -> {
            TextView text = screen.findViewById(R.id.cyb_battery_level);
            return text == null || text.length() == 0 ? null : text.getText().toString();
        });
        assertEquals("90%", level);

        // the charging page shows the level under the battery, over the wallpaper
        Screens.frames(screen.getWindow().getDecorView(), 5);
        Screens.picture(screen.getWindow().getDecorView(), "ChargingProtectActivity");
        Screens.assertShown(screen.findViewById(R.id.cyb_battery_level));
        Screens.assertShown(screen.findViewById(R.id.cyb_battery));
        Screens.assertShown(screen.findViewById(R.id.text_time));
    }

    /** The charging screen's novels: with no list kept, the rank list is fetched from the novel server and three books are handed out. */
    @Test
    public void novelsAreFetchedWhenNoListIsKept() throws Exception {
        StandInServer.start();
        BrowserStarter.start();
        assertNull(BookRankManager.getInstance().getBooks());
        List<Book> books = await("the novels", () -> BookRankManager.getInstance().getBooks());
        assertEquals(3, books.size());
        assertEquals("River Town", books.get(0).getName());
        assertEquals("The Salt Road", books.get(2).getName());
    }
}
