package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.StringResources;

/** The numeric ids that the code holds reach the resources that aapt built. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinningTest {
    @Test
    public void numericIdsResolveToTheirNamedResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("RetryMessge", context.getResources().getResourceEntryName(StringResources.RetryMessge));
        assertEquals(R.string.Downloading, StringResources.Downloading);
    }
}
