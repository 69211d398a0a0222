package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.SettingAboutActivity;
import com.qihoo.expressbrowser.browser.weather.CityChooseActivity;
import com.qihoo.expressbrowser.browser.weather.SettingCityActivity;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;
import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;
import com.qihoo360.newssdk.page.ChannelEditorPage;
import com.qihoo360.newssdk.ui.common.ScrollTitle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;
import unnamed.AppSettings;

/** Job 6: the weather city, typed in by hand (SettingCityActivity, from the about screen) or searched for (CityChooseActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherCityTest {

    /** The label standing left of a field, on its row. */
    private static String labelOf(View field) {
        android.view.ViewGroup row = (android.view.ViewGroup) field.getParent();
        return String.valueOf(((TextView) row.getChildAt(0)).getText());
    }


    @Test
    public void typedCityIsStoredFromTheAboutScreen() throws Exception {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        // the about screen's rows are another job's layout: its handlers are called as the taps call them
        about.findViewById(R.id.tv_title).performLongClick(); // the hidden city row shows after a long press on the title
        about.findViewById(R.id.city_preference).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(SettingCityActivity.class.getName(), next.getComponent().getClassName());

        SettingCityActivity city = Robolectric.buildActivity(SettingCityActivity.class, next).setup().get();
        Screens.frames(city);
        System.out.println(Screens.picture(city.getWindow().getDecorView(), "weather-city"));
        // The fields stand top to bottom as province, city, district, code, each with its label.
        EditText province = Screens.assertShown((EditText) city.findViewById(R.id.weather_province));
        EditText name = Screens.assertShown((EditText) city.findViewById(R.id.weather_city));
        View district = Screens.assertShown(city.findViewById(R.id.weather_district));
        View code = Screens.assertShown(city.findViewById(R.id.weather_name));
        int[] a = new int[2], b = new int[2], c = new int[2], d = new int[2];
        province.getLocationInWindow(a);
        name.getLocationInWindow(b);
        district.getLocationInWindow(c);
        code.getLocationInWindow(d);
        assertTrue(a[1] < b[1] && b[1] < c[1] && c[1] < d[1]);
        assertEquals("省份", labelOf(province));
        assertEquals("城市", labelOf(name));
        province.setText("浙江");
        name.setText("杭州");
        Screens.frames(city.getWindow().getDecorView(), 2);
        Screens.assertShown(city.findViewById(R.id.weather_city_clear));
        Screens.tap(city.findViewById(R.id.weather_apply_city_btn));

        JSONObject stored = new JSONObject(AppSettings.getInstance().getPrefs().getString("key_loaction_city", "{}"));
        assertEquals("浙江", stored.getString("province"));
        assertEquals("杭州", stored.getString("name"));
        assertTrue(!stored.has("district"));
        assertTrue(AppSettings.getInstance().getPrefs().getBoolean("pre_is_choose_city", false));
        assertTrue(city.isFinishing());

        // an empty form closes the screen and keeps the city chosen before
        SettingCityActivity empty = Robolectric.buildActivity(SettingCityActivity.class, next).setup().get();
        Screens.frames(empty);
        Screens.tap(empty.findViewById(R.id.weather_apply_city_btn));
        assertTrue(empty.isFinishing());
        assertEquals(stored.toString(), AppSettings.getInstance().getPrefs().getString("key_loaction_city", "{}"));
    }

    @Test
    public void cityChooseSearchesInTheBrowser() {
        CityChooseActivity choose = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        Intent search = shadowOf(choose).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals(BrowserActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(choose.getString(R.string.weather_about_search_engine), search.getStringExtra(SearchManager.QUERY));
        assertTrue(choose.isFinishing());
    }

    /** The weather the home page's news shows in the local channel's list header, for the city the user chose. */
    @Test
    public void theLocalChannelShowsTheChosenCitysWeather() throws Exception {
        StandInServer.start();
        // The city the user picked in the city list, which saves it as the city the local channel shows and names that channel after it.
        String city = "{\"c\":\"local_HangZhou\",\"name\":\"杭州\"}";
        unnamed.LocationPrefHelper.saveShowCity(RuntimeEnvironment.getApplication(), city);
        unnamed.SingletonBase.getInstance().updateCity(unnamed.CityItem.parseJson(city));
        NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        View root = portal.getRootView();
        NewsFeedTest.find(root, SearchScrollView.class).scrollToNews(false);
        Screens.frames(root, 3);
        // The user adds the local channel (本地, or the chosen city's name once the channel list took it) and opens it.
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.news_img_title_add));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChannelEditorPage editor = Robolectric.buildActivity(ChannelEditorPage.class, intent).setup().get();
        ViewGroup optional = editor.findViewById(unnamed.ResourceIds3.news_channel_edit_channelGroupUnedit);
        NewsFeedTest.tapChannel(editor, unnamed.ResourceIds3.news_channel_edit_channelGroupUnedit, NewsFeedTest.rowText(optional).contains("[杭州]") ? "杭州" : "本地");
        editor.onBackPressed();
        NewsFeedTest.settle();
        ScrollTitle titles = NewsFeedTest.find(portal, ScrollTitle.class);
        NewsFeedTest.find(root, SearchScrollView.class).scrollToNews(false);
        Screens.frames(root, 10);
        View local = titles.getChildAt(titles.getChildCount() - 1);
        assertTrue(NewsFeedTest.showsText(local, "杭州") || NewsFeedTest.showsText(local, "本地"));
        Screens.tap(local);
        // The list's header shows the weather server's answer for the city.
        TextView weather = null;
        for (int i = 0; i < 40 && weather == null; i++) {
            Screens.frames(root, 1);
            weather = NewsFeedTest.textView(portal.getCurrentListView(), "杭州  多云  8~15℃");
        }
        System.out.println(Screens.picture(root, "local-weather"));
        Screens.assertShown(weather);
    }

    /** The channel lists are cached in a static for the process: forget the user's edits and city so later tests start with the default set. */
    @org.junit.After
    public void forgetChannelEdits() {
        RuntimeEnvironment.getApplication().getSharedPreferences("news_sdk_location", 0).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("channel_operator_status", 0).edit().clear().commit();
        unnamed.SingletonBase.getInstance().refreshChannels(RuntimeEnvironment.getApplication(), null);
    }

    /** In 本地, the user picks 上海, then through the weather's 切换城市 北京 and 杭州: each city renames the tab and shows its weather and news. */
    @Test
    public void eachCityChosenInTurnRenamesTheLocalTabAndShowsItsWeather() throws Exception {
        StandInServer.start();
        NewsEmbedPortalView portal = NewsFeedTest.homeNews();
        View root = portal.getRootView();
        Screens.frames(root, 3);
        Screens.tap(portal.findViewById(unnamed.ResourceIds3.news_img_title_add));
        ChannelEditorPage editor = Robolectric.buildActivity(ChannelEditorPage.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        NewsFeedTest.tapChannel(editor, unnamed.ResourceIds3.news_channel_edit_channelGroupUnedit, "本地");
        editor.onBackPressed();
        NewsFeedTest.settle();
        NewsFeedTest.find(root, SearchScrollView.class).scrollToNews(false);
        Screens.frames(root, 10);
        ScrollTitle titles = NewsFeedTest.find(portal, ScrollTitle.class);
        Screens.tap(titles.getChildAt(titles.getChildCount() - 1));
        Screens.frames(root, 3);
        View change = portal.findViewById(unnamed.ResourceIds3.rl_select_city_no_location);
        String[][] cities = {{"上海", "上海  阴  6~11℃"}, {"北京", "北京  晴  -6~3℃"}, {"杭州", "杭州  多云  8~15℃"}};
        for (String[] city : cities) {
            Screens.tap(change);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            android.app.Activity list = Robolectric.buildActivity(com.qihoo360.newssdk.page.CityListActivity.class, intent).setup().get();
            Screens.frames(list.getWindow().getDecorView(), 3);
            android.widget.ListView rows = list.findViewById(unnamed.ResourceIds3.pinnedListView);
            // The user scrolls the list to the city's row and taps it.
            int at = 0;
            while (!NewsFeedTest.showsText(rows.getAdapter().getView(at, null, rows), city[0])) at++;
            rows.setSelection(at);
            Screens.frames(list.getWindow().getDecorView(), 2);
            rows.performItemClick(Screens.assertShown(rows.getChildAt(at - rows.getFirstVisiblePosition())), at, 0);
            assertTrue(list.isFinishing());
            TextView weather = null;
            TextView row = null;
            for (int i = 0; i < 40 && (weather == null || row == null); i++) {
                Screens.frames(root, 1);
                weather = NewsFeedTest.textView(portal.getCurrentListView(), city[1]);
                row = NewsFeedTest.textView(portal.getCurrentListView(), city[0] + "新开三条公交线路");
            }
            System.out.println(Screens.picture(root, "local-city-" + city[0]));
            Screens.assertShown(weather);
            Screens.assertShown(row);
            titles = NewsFeedTest.find(portal, ScrollTitle.class);
            assertTrue(NewsFeedTest.rowText(titles), NewsFeedTest.showsText(titles.getChildAt(titles.getChildCount() - 1), city[0]));
            change = NewsFeedTest.textView(portal.getCurrentListView(), "切换城市");
        }
    }
}
