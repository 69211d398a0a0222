package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.mso.hotword.HotWordContainer;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeIndicator;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.HistoryDatabase;
import unnamed.SuggestionItem;
import unnamed.TabManager;

import standin.StandInServer;

/** Job 3: words typed in the home search box and the URL bar's search page are searched with the chosen engine and search type, suggested by the server and kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The search types are loaded once in the JVM, by whichever test starts first: from the server, for both. */
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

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

    @Test
    public void theChosenSearchTypeSetsTheSearchAddressAndTheServersSuggestions() throws Exception {
        AppSettings.getInstance().setSearchEngineType(1001);
        BrowserActivity browser = BrowserStarter.start();
        // the default engine searches in the first search type of the server's list
        BrowsingTest.typeInUrlBar(browser, "kotlin");
        assertTrue(TabManager.getInstance().getCurrentUrl(), TabManager.getInstance().getCurrentUrl().startsWith("https://m.search.example/s?q=kotlin&"));
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());

        // over a search page the URL bar shows the search types; "新闻" is only in the server's list
        SearchTypeIndicator types = BrowsingTest.find(browser.getWindow().getDecorView(), SearchTypeIndicator.class);
        View news = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            news = BrowsingTest.texts(types.getChildAt(i)).contains("新闻") ? types.getChildAt(i) : news;
        }
        news.performClick();
        String newsUrl = TabManager.getInstance().getCurrentUrl();
        assertTrue(newsUrl, newsUrl.startsWith("https://news.search.example/ns?q=kotlin&"));
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.typeindicator_container).getVisibility());
        assertEquals("新闻", ((TextView) browser.findViewById(R.id.channel_name_text)).getText().toString());
        // the page's title comes in, and the visit is recorded in the history
        WebView page = TabManager.getInstance().getCurrentTab().getWebView();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, newsUrl);

        // typed words get the server's news words for them, after the visited page that matches
        browser.findViewById(R.id.url_text).performClick();
        EditText edit = browser.getSearchView().findViewById(R.id.url);
        edit.setText("kot");
        RecyclerView list = browser.getSearchView().findViewById(R.id.suggestions);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            shown.clear();
            for (int row = 0; row < list.getChildCount(); row++) {
                shown.add(((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString());
            }
        }
        assertEquals(List.of(newsUrl, "kotlin 新版本发布", "kotlin 官方博客"), shown);

        // a search with no words opens nothing
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(newsUrl, TabManager.getInstance().getCurrentUrl());
    }

    @Test
    public void theServersHotWordsFillTheSearchBarAndTheSearchPage() throws Exception {
        SearchHotDiscoveryModel.setHotIndex(0);
        BrowserActivity browser = BrowserStarter.start();
        // once the home page has drawn, its search bar shows the first of the server's hot words (from an https address)
        TextView bar = browser.findViewById(R.id.search_bar_text);
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && bar.getText().length() == 0; i++) {
            browser.getWindow().getDecorView().draw(canvas);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertEquals("寒潮蓝色预警", bar.getText().toString());
        // the URL bar asks for 5 words (limit=5) of the server's 8
        assertEquals(5, SearchHotDiscoveryModel.getHotItems().size());

        // the search page offers that word, and the words liked by those who searched it (type=ulike, sq=that word)
        BrowsingTest.find(browser.getWindow().getDecorView(), com.qihoo.expressbrowser.homepage.search.SearchBarWrapper.class).findViewById(R.id.container).performClick();
        assertEquals("搜索“寒潮蓝色预警”", ((TextView) browser.getSearchView().findViewById(R.id.mso_suggest_search)).getText().toString());
        HotWordContainer hot = BrowsingTest.find(browser.getSearchView(), HotWordContainer.class);
        for (int i = 0; i < 200 && hot.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("寒潮 降温幅度", "羽绒服 怎么选", "暖气 开放时间", "寒潮 北京 最低气温"),
                BrowsingTest.texts(hot.findViewById(R.id.flow_layout)));
    }
}
