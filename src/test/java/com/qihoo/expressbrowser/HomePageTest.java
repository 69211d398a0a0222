package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.FrequentAddDiyActivity;
import com.qihoo.expressbrowser.homepage.frequent.FoldEditText;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.FoldPanel;
import unnamed.FrequentPageView;
import unnamed.FrequentVisitHelper;
import unnamed.UrlInfo;

/** Job 6: the home page's frequent sites are shown from the database, removed in edit mode, a folder renamed, and a site added by hand. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private static List<String> storedUrls() {
        List<String> urls = new ArrayList<>();
        for (UrlInfo row : FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null)) {
            urls.add(row.url);
        }
        return urls;
    }

    /** Lets the screen draw (which builds the pager and the grid) while the pool threads work. */
    private static void drawFor(BrowserActivity browser, int rounds) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < rounds; i++) {
            browser.getWindow().getDecorView().draw(canvas);
            FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
            if (page != null) {
                page.draw(canvas);
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
    }

    /** A first start (the site table is seeded), then a swipe from the news page to the sites page. */
    private static BrowserActivity startOnTheSitesPage() throws InterruptedException {
        AppSettings.getInstance().setPreFirstLoadFrequentData(true);
        BrowserActivity browser = BrowserStarter.start();
        drawFor(browser, 30);
        ((ViewPager) browser.getCurrentTabPage().getFrequentPageView().getParent()).setCurrentItem(0, false);
        drawFor(browser, 5);
        return browser;
    }

    @Test
    public void frequentSitesAreShownAndOneIsRemovedInEditMode() throws Exception {
        BrowserActivity browser = startOnTheSitesPage();
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        FrequentVisitGridView grid = (FrequentVisitGridView) page.findViewById(R.id.mygridview);

        List<String> before = storedUrls();
        assertTrue(before.size() > 1);
        // one child per stored site, plus the add button
        assertEquals(before.size() + 1, grid.getChildCount());
        FrequentVisitChildView2 pinned = (FrequentVisitChildView2) grid.getChildAt(0);
        FrequentVisitChildView2 second = (FrequentVisitChildView2) grid.getChildAt(1);
        assertEquals(before.get(0), ((UrlInfo) pinned.getTag()).url);
        String removed = ((UrlInfo) second.getTag()).url;
        assertEquals(before.get(1), removed);

        page.setEditMode(true);
        grid.onChildSelected(pinned); // a pinned site has no delete mark: nothing happens
        grid.onChildSelected(second); // the delete mark of the second site
        page.setEditMode(false);      // leaving edit mode saves the list
        drawFor(browser, 20);

        List<String> after = storedUrls();
        assertFalse(after.contains(removed));
        assertTrue(after.contains(before.get(0)));
        assertEquals(before.size() - 1, after.size());
    }

    private static FoldPanel findPanel(View v) {
        if (v instanceof FoldPanel) {
            return (FoldPanel) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                FoldPanel p = findPanel(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void aFolderOpensAndItsNameIsEdited() throws Exception {
        BrowserActivity browser = startOnTheSitesPage();
        FrequentPageView page = browser.getCurrentTabPage().getFrequentPageView();
        FrequentVisitGridView grid = (FrequentVisitGridView) page.findViewById(R.id.mygridview);
        FrequentVisitChildView2 folderTile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            UrlInfo info = (UrlInfo) grid.getChildAt(i).getTag();
            if (info != null && info.isFolder()) {
                folderTile = (FrequentVisitChildView2) grid.getChildAt(i);
            }
        }
        UrlInfo folder = (UrlInfo) folderTile.getTag();
        assertEquals(2, folder.children.size());

        folderTile.performClick();
        FoldPanel panel = findPanel(page);
        FoldEditText name = (FoldEditText) panel.findViewById(R.id.title_edit);
        assertEquals(folder.title, name.getEditText().getText().toString());
        name.getEditText().setText("常用工具");
        panel.commitEdit(); // what Back or leaving the name field does

        String stored = null;
        for (UrlInfo row : FrequentVisitHelper.queryAll(AppContext.context.getContentResolver(), null)) {
            if (row.isFolder()) {
                stored = row.title;
            }
        }
        assertEquals("常用工具", stored);
    }

    @Test
    public void addDiyChecksTheInputBeforeFetchingTheIcon() {
        FrequentAddDiyActivity diy = Robolectric.buildActivity(FrequentAddDiyActivity.class).setup().get();
        TextView save = (TextView) diy.findViewById(R.id.top_bar_right_btn_new);
        EditText title = (EditText) diy.findViewById(R.id.bookmark_edit_title);
        EditText url = (EditText) diy.findViewById(R.id.bookmark_edit_url);

        title.setText("Site");
        save.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131296986), ShadowToast.getTextOfLatestToast());

        title.setText("a/b*c");
        url.setText("www.site.example");
        save.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131296985), ShadowToast.getTextOfLatestToast());
        assertFalse(diy.isFinishing());
    }
}
