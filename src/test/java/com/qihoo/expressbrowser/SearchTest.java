package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.SettingActivity;
import com.qihoo.expressbrowser.activity.SettingHomePageActivity;
import com.qihoo.expressbrowser.activity.SettingSearchEngineActivity;
import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.SugAppDetailActivity;
import com.qihoo.expressbrowser.browser.mso.hotword.HotWordContainer;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeIndicator;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
        Screens.frames(browser);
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
        Screens.frames(browser);
        Screens.tap(browser.findViewById(R.id.url_text));
        RecyclerView list = browser.getSearchView().findViewById(R.id.suggestions);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, list.getAdapter().getItemCount());
        Screens.frames(browser);
        // each history row is a row high, the words readable in it
        TextView first = Screens.assertShown((TextView) list.getChildAt(0).findViewById(R.id.tv_suggest));
        assertEquals("kotlin", first.getText().toString());
        assertTrue(list.getChildAt(0).getHeight() + " px", list.getChildAt(0).getHeight() < 80);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedSuggestionOrHistoryRowIsSearchedAndRecordedLikeATypedOne() throws Exception {
        AppSettings.getInstance().setSearchEngineType(1001);
        BrowserActivity browser = BrowserStarter.start();
        BrowsingTest.typeInUrlBar(browser, "robolectric");
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        Screens.frames(browser);
        // a tapped word of the server's suggestions is searched and recorded
        Screens.tap(browser.findViewById(R.id.url_text));
        typed(browser, "kot", 5);
        RecyclerView list = browser.getSearchView().findViewById(R.id.suggestions);
        Screens.tap(list.getChildAt(1));
        assertTrue(TabManager.getInstance().getCurrentUrl(), TabManager.getInstance().getCurrentUrl().contains("kotlin"));
        assertEquals(List.of("kotlin 教程", "robolectric"), recorded(2, "kotlin 教程"));

        // on a plain page the search page lists the history; a tapped row is searched again and moves to the top
        TabManager.getInstance().openUrl("http://example.org/", false);
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        Screens.frames(browser);
        Screens.tap(browser.findViewById(R.id.url_text));
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Screens.frames(browser);
        Screens.picture(browser.getWindow().getDecorView(), "search_history_rows");
        assertEquals("robolectric", ((TextView) list.getChildAt(1).findViewById(R.id.tv_suggest)).getText().toString());
        Screens.tap(list.getChildAt(1));
        assertTrue(TabManager.getInstance().getCurrentUrl(), TabManager.getInstance().getCurrentUrl().contains("q=robolectric"));
        assertEquals(List.of("robolectric", "kotlin 教程"), recorded(2, "robolectric"));
    }

    /** The titles of the search history, once it holds this many with this one first (the history is written on a pool thread). */
    private static List<String> recorded(int count, String first) throws Exception {
        List<String> recorded = new ArrayList<>();
        for (int i = 0; i < 50 && (recorded.size() < count || !recorded.get(0).equals(first)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            recorded.clear();
            for (SuggestionItem item : HistoryDatabase.getInstance(RuntimeEnvironment.getApplication())
                    .queryHistory("user_input_history", null, null, null)) {
                recorded.add(item.getTitle());
            }
        }
        return recorded;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterAPageIsClosedTheHomeSearchBoxOpensEmptyWithTheHotWords() throws Exception {
        BrowserActivity browser = BrowserStarter.start();
        BrowsingTest.typeInUrlBar(browser, "example.org");
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        Screens.frames(browser);
        browser.onBackPressed();
        Screens.frames(browser);
        Screens.tap(BrowsingTest.find(browser.getWindow().getDecorView(), com.qihoo.expressbrowser.homepage.search.SearchBarWrapper.class).findViewById(R.id.container));
        Screens.frames(browser);
        Screens.picture(browser.getWindow().getDecorView(), "search_home_box_after_page");
        assertEquals("", ((EditText) browser.getSearchView().findViewById(R.id.id_7f1002e4)).getText().toString());
        Screens.assertShown(browser.getSearchView().findViewById(R.id.hot_words_container));
    }

    @Test
    public void theChosenSearchTypeSetsTheSearchAddressAndTheServersSuggestions() throws Exception {
        AppSettings.getInstance().setSearchEngineType(1001);
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        // the default engine searches in the first search type of the server's list
        BrowsingTest.typeInUrlBar(browser, "kotlin");
        assertTrue(TabManager.getInstance().getCurrentUrl(), TabManager.getInstance().getCurrentUrl().startsWith("https://m.search.example/s?q=kotlin&"));
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());

        // over a search page the URL bar shows the typed words and the search types; "新闻" is only in the server's list
        Screens.frames(browser);
        assertEquals("kotlin", Screens.assertShown((TextView) browser.findViewById(R.id.url_text)).getText().toString());
        SearchTypeIndicator types = Screens.assertShown(BrowsingTest.find(browser.getWindow().getDecorView(), SearchTypeIndicator.class));
        View news = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            news = BrowsingTest.texts(types.getChildAt(i)).contains("新闻") ? types.getChildAt(i) : news;
        }
        Screens.tap(news);
        String newsUrl = TabManager.getInstance().getCurrentUrl();
        assertTrue(newsUrl, newsUrl.startsWith("https://news.search.example/ns?q=kotlin&"));
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        Screens.frames(browser);
        Screens.assertShown(browser.findViewById(R.id.typeindicator_container));
        assertEquals("新闻", Screens.assertShown((TextView) browser.findViewById(R.id.channel_name_text)).getText().toString());
        // the page's title comes in, and the visit is recorded in the history
        WebView page = TabManager.getInstance().getCurrentTab().getWebView();
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, newsUrl);

        // typed words get the server's news words for them, after the visited page that matches
        Screens.tap(browser.findViewById(R.id.url_text));
        EditText edit = browser.getSearchView().findViewById(R.id.id_7f1002e4);
        assertEquals(List.of(newsUrl, "kotlin 新版本发布", "kotlin 官方博客"), typed(browser, "kot", 3));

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
        // once the home page has drawn, its search bar shows the server's hot words (from an https address): the first,
        // and the next once a news page has loaded (none loads when an earlier test of this JVM left the feed cached)
        TextView bar = browser.findViewById(R.id.search_bar_text);
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && (bar.getText().length() == 0 || SearchHotDiscoveryModel.getHotItems() == null); i++) {
            browser.getWindow().getDecorView().draw(canvas);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        Screens.frames(browser);
        String word = bar.getText().toString();
        Map<String, List<String>> liked = Map.of(
                "寒潮蓝色预警", List.of("寒潮 降温幅度", "羽绒服 怎么选", "暖气 开放时间", "寒潮 北京 最低气温"),
                "kotlin 新版本发布", List.of("kotlin 协程", "kotlin 和 java 哪个好", "kotlin 官方博客"));
        assertTrue(word, liked.containsKey(word));
        // the URL bar asks for 5 words (limit=5) of the server's 8
        assertEquals(5, SearchHotDiscoveryModel.getHotItems().size());

        // the search page offers that word, and the words liked by those who searched it (type=ulike, sq=that word)
        Screens.tap(BrowsingTest.find(browser.getWindow().getDecorView(), com.qihoo.expressbrowser.homepage.search.SearchBarWrapper.class).findViewById(R.id.container));
        assertEquals("搜索“" + word + "”", ((TextView) browser.getSearchView().findViewById(R.id.mso_suggest_search)).getText().toString());
        HotWordContainer hot = BrowsingTest.find(browser.getSearchView(), HotWordContainer.class);
        for (int i = 0; i < 200 && hot.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(liked.get(word),
                BrowsingTest.texts(hot.findViewById(R.id.flow_layout)));
    }

    /** The titles of the suggestion rows shown, the app row's name first where there is one. */
    private static List<String> shownSuggestions(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            View view = list.getChildAt(row);
            TextView title = view.findViewById(view.findViewById(R.id.xun_app_title) != null ? R.id.xun_app_title : R.id.title);
            shown.add(Screens.assertShown(title).getText().toString());
        }
        return shown;
    }

    private static List<String> typed(BrowserActivity browser, String words, int rows) throws Exception {
        EditText edit = browser.getSearchView().findViewById(R.id.id_7f1002e4);
        edit.setText(words);
        RecyclerView list = browser.getSearchView().findViewById(R.id.suggestions);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < rows; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Screens.frames(browser);
        return list.isShown() ? shownSuggestions(list) : List.of();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDefaultTypeSuggestsTheServersWordsAndAnAppWhoseRowOpensItsPage() throws Exception {
        AppSettings.getInstance().setSearchEngineType(1001);
        BrowserActivity browser = BrowserStarter.start();
        Screens.frames(browser);
        // a tap on the home page's search box opens the search page
        Screens.tap(BrowsingTest.find(browser.getWindow().getDecorView(), com.qihoo.expressbrowser.homepage.search.SearchBarWrapper.class).findViewById(R.id.container));
        Screens.frames(browser);
        Screens.assertShown(browser.getSearchView().findViewById(R.id.hot_words_container));
        Screens.picture(browser.getWindow().getDecorView(), "search_page");
        EditText edit = Screens.assertShown((EditText) browser.getSearchView().findViewById(R.id.id_7f1002e4));
        edit.setText("example.org");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        BrowsingTest.pageFinished(TabManager.getInstance().getCurrentTab());
        Screens.frames(browser);
        // the URL bar shows the address; a tap on it opens the search page
        assertEquals("http://example.org", Screens.assertShown((TextView) browser.findViewById(R.id.url_text)).getText().toString());
        Screens.picture(browser.getWindow().getDecorView(), "search_url_bar");
        Screens.tap(browser.findViewById(R.id.url_text));
        Screens.frames(browser);

        // the words are sent encrypted to the default type's suggestion server, which answers the app and the words
        assertEquals(List.of("Kotlin 学堂", "kotlin 教程", "kotlin 协程", "kotlin 和 java 对比", "kotlin 官网"), typed(browser, "kot", 5));
        Screens.picture(browser.getWindow().getDecorView(), "search_suggestions");
        RecyclerView list = browser.getSearchView().findViewById(R.id.suggestions);
        // the word rows are dark text on the start theme's rows, not white
        assertEquals(Color.BLACK, ((TextView) list.getChildAt(1).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(List.of("天气通", "天气预报", "天气 上海", "天气 北京 一周"), typed(browser, "天气", 4));

        // blanks only: no suggestions, the hot words and history come back
        assertEquals(List.of(), typed(browser, "   ", 0));
        Screens.assertShown(browser.getSearchView().findViewById(R.id.search_layout));

        // the app row opens the app's page
        typed(browser, "kot", 5);
        Screens.tap(list.getChildAt(0));
        Intent detail = shadowOf(browser).getNextStartedActivity();
        assertEquals(SugAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Kotlin 学堂", detail.getStringExtra("extra_title"));
        assertEquals("com.example.kotlinschool", detail.getStringExtra("extra_packagename"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchEngineScreenListsTheEnginesAndKeepsTheChosenOne() throws Exception {
        AppSettings.getInstance().setSearchEngineType(1001);
        BrowserActivity browser = BrowserStarter.start();
        // settings -> home page -> search engine, as the hub and its home page screen open them
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class, new Intent(browser, SettingActivity.class)).setup().get();
        Screens.frames(hub);
        // the row lies below the first screen of the settings list: the user scrolls to it
        View homeRow = hub.findViewById(R.id.setting_home_page);
        homeRow.requestRectangleOnScreen(new android.graphics.Rect(0, 0, homeRow.getWidth(), homeRow.getHeight()), true);
        Screens.frames(hub.getWindow().getDecorView(), 2);
        Screens.tap(homeRow);
        SettingHomePageActivity home = Robolectric.buildActivity(SettingHomePageActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        Screens.frames(home);
        Screens.tap(home.findViewById(R.id.search_engine));
        SettingSearchEngineActivity engines = Robolectric.buildActivity(SettingSearchEngineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.frames(engines);
        Screens.picture(engines.getWindow().getDecorView(), "search_engines");

        int[] rows = {R.id.search_engine_qh360, R.id.search_engine_baidu, R.id.search_engine_bing};
        List<String> titles = new ArrayList<>();
        for (int row : rows) {
            titles.add(Screens.assertShown((TextView) engines.findViewById(row).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(List.of("360搜索", "百度", "必应"), titles);
        // one row an engine, no other row between them
        ViewGroup rowList = (ViewGroup) engines.findViewById(R.id.search_engine_qh360).getParent();
        assertEquals(4, rowList.getChildCount());
        Screens.assertShown(engines.findViewById(R.id.search_engine_qh360).findViewById(R.id.imageView));

        Screens.tap(engines.findViewById(R.id.search_engine_bing));
        assertEquals(1004, AppSettings.getInstance().getSearchEngineType());
        Screens.frames(engines);
        Screens.assertShown(engines.findViewById(R.id.search_engine_bing).findViewById(R.id.imageView));
        assertNotEquals(View.VISIBLE, engines.findViewById(R.id.search_engine_qh360).findViewById(R.id.imageView).getVisibility());
        // tapping the chosen row again changes nothing
        Screens.tap(engines.findViewById(R.id.search_engine_bing));
        assertEquals(1004, AppSettings.getInstance().getSearchEngineType());

        Screens.tap(engines.findViewById(R.id.customTitleBackButton));
        assertTrue(engines.isFinishing());
    }
}
