package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.HistoryDatabase;
import unnamed.SuggestionItem;
import unnamed.TabManager;

/** Job 3: words typed in the home search box and the URL bar's search page are searched with the chosen engine and kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typedWordsAreSearchedWithTheChosenEngineAndRecorded() throws Exception {
        AppSettings.getInstance().setSearchEngineType(1004);
        BrowserActivity browser = BrowserStarter.start();
        BrowsingTest.typeInUrlBar(browser, "robolectric testing");
        assertEquals("https://www.google.com/search?q=robolectric+testing", TabManager.getInstance().getCurrentUrl());
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        BrowsingTest.typeInUrlBar(browser, "kotlin");
        assertEquals("https://www.google.com/search?q=kotlin", TabManager.getInstance().getCurrentUrl());

        List<String> recorded = new ArrayList<>();
        for (int i = 0; i < 50 && recorded.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            recorded.clear();
            List<SuggestionItem> items = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication())
                    .queryHistory("user_input_history", null, null, null);
            for (SuggestionItem item : items) {
                recorded.add(item.getTitle());
            }
        }
        assertEquals(List.of("kotlin", "robolectric testing"), recorded);

        // back on a plain page, the URL bar's search page lists that history (and a "clear" row)
        TabManager.getInstance().openUrl("http://example.org/", false);
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        browser.findViewById(R.id.url_text).performClick();
        RecyclerView list = browser.getSearchView().findViewById(R.id.suggestions);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
