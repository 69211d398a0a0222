package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.qihoo.expressbrowser.download.ui.PathSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.BrowserSettings;

/** Job 12, path choice: a folder opened in PathSelectorActivity's list is saved as the download folder. */
@RunWith(RobolectricTestRunner.class)
public class PathSelectorTest {

    @Test
    public void aFolderOpenedInTheListIsSavedAsTheDownloadPath() {
        File top = new File(Environment.getExternalStorageDirectory(), "picks");
        File music = new File(top, "music");
        assertTrue(music.mkdirs());
        assertTrue(new File(top, "video").mkdirs());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PathSelectorActivity.class)
                .putExtra("path", top.getPath()).putExtra("changeDir", true);
        PathSelectorActivity activity = Robolectric.buildActivity(PathSelectorActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.content);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).clickFirstItemContainingText("music");
        activity.findViewById(R.id.edit_left_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(music.getPath(), BrowserSettings.getInstance().getDefaultDownloadPath());
    }
}
