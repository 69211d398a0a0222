package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.EditText;

import com.qihoo.expressbrowser.activity.SettingAboutActivity;
import com.qihoo.expressbrowser.browser.weather.CityChooseActivity;
import com.qihoo.expressbrowser.browser.weather.SettingCityActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** Job 6: the weather city, typed in by hand (SettingCityActivity, from the about screen) or searched for (CityChooseActivity). */
@RunWith(RobolectricTestRunner.class)
public class WeatherCityTest {

    @Test
    public void typedCityIsStoredFromTheAboutScreen() throws Exception {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        about.findViewById(R.id.tv_title).performLongClick();
        about.findViewById(R.id.city_preference).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(SettingCityActivity.class.getName(), next.getComponent().getClassName());

        SettingCityActivity city = Robolectric.buildActivity(SettingCityActivity.class, next).setup().get();
        ((EditText) city.findViewById(R.id.weather_province)).setText("浙江");
        ((EditText) city.findViewById(R.id.weather_city)).setText("杭州");
        city.findViewById(R.id.weather_apply_city_btn).performClick();

        JSONObject stored = new JSONObject(AppSettings.getInstance().getPrefs().getString("key_loaction_city", "{}"));
        assertEquals("浙江", stored.getString("province"));
        assertEquals("杭州", stored.getString("name"));
        assertTrue(!stored.has("district"));
        assertTrue(AppSettings.getInstance().getPrefs().getBoolean("pre_is_choose_city", false));
        assertTrue(city.isFinishing());

        // an empty form closes the screen and keeps the city chosen before
        SettingCityActivity empty = Robolectric.buildActivity(SettingCityActivity.class, next).setup().get();
        empty.findViewById(R.id.weather_apply_city_btn).performClick();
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
}
