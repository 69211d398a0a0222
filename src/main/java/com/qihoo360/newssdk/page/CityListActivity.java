/*
 * Shows a city picker: a pinned-header list grouped by index value, with a side letter bar that
 * jumps to a section. fillCityList builds mIndex (section titles in order) and mCityMaps (title to
 * cities), and both are then handed to the adapter. A row tap logs a stats event that depends on
 * the entry point passed in the launching extras. It then stores the chosen city as both selected
 * and shown, updates the shared singleton, sends the result back through ActivityResultSync and
 * finishes. The scene data from the intent picks the theme, which toggles a night overlay and
 * tints the letter bar.
 */
package com.qihoo360.newssdk.page;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.newssdk.page.adapter.SectionedListAdapter;
import com.qihoo360.newssdk.page.sync.ActivityResultSync;
import com.qihoo360.newssdk.ui.common.LetterSelectView;
import com.qihoo360.newssdk.ui.common.PinnedHeaderListView;
import com.qihoo360.newssdk.view.action.ActivityParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChangeListener2;
import unnamed.CityItem;
import unnamed.LayoutIds2;
import unnamed.LocationPrefHelper;
import unnamed.ListStats;
import unnamed.NewsResIds;
import unnamed.NewsSdkResourceIds;
import unnamed.ResourceIds3;
import unnamed.SdkParams;
import unnamed.SectionedItemClickListener;
import unnamed.SceneConfig;
import unnamed.SingletonBase;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.ThemeChangeListener4;
import unnamed.ThemeManager2;

public class CityListActivity extends BaseActivity implements ThemeChangeListener4 {

    PinnedHeaderListView mListView;
    SectionedListAdapter mSectionListAdapter;
    private LetterSelectView mLetterView;
    /**
     * Maps each section title to its cities; every key added here is also added to mIndex, so the
     * two always describe the same sections.
     */
    final HashMap<String, List<CityItem>> mCityMaps = new HashMap<String, List<CityItem>>();
    /**
     * Section titles in display order; the click handler reads mIndex.get(sectionIndex), so this
     * order must match the sections given to the adapter.
     */
    final List<String> mIndex = new ArrayList<String>();
    /**
     * Entry point read from the "extra_key_from_where" extra; it stays null when absent, which
     * skips all stats logging on click.
     */
    String where;
    private ImageView mIvBack;
    private TextView mTvTitle;

    private SceneConfig mSceneCommData;
    private View mNightOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.newssdk_page_city_list);
        Bundle extras = ActivityParamUtil.getExtrasWithIntent(getIntent());
        if (extras != null && extras.containsKey("extra_key_from_where")) {
            where = extras.getString("extra_key_from_where");
        }
        // 获取场景的数据
        mSceneCommData = ActivityParamUtil.getSceneCommDataWithIntent(getIntent());
        mNightOverlay = findViewById(ResourceIds3.v_night_overlay);
        mLetterView = (LetterSelectView) findViewById(ResourceIds3.letter);
        mListView = (PinnedHeaderListView) findViewById(ResourceIds3.pinnedListView);
        mListView.setDividerHeight(0);
        mSectionListAdapter = new SectionedListAdapter();

        mIvBack = (ImageView) findViewById(ResourceIds3.iv_city_list_back);
        mTvTitle = (TextView) findViewById(ResourceIds3.tv_city_list_title);

        // Must run after mTvTitle is found, because it sets the title text, and before the adapter
        // receives mIndex and mCityMaps.
        fillCityList();
        // 设置Index列表
        mSectionListAdapter.setSections(mIndex);
        // 把城市列表加入到adapter里面
        mSectionListAdapter.setCityList(mCityMaps);
        mListView.setAdapter(mSectionListAdapter);
        mListView.setOnItemClickListener(new SectionedItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int sectionIndex, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int sectionIndex, int itemIndex, long id) {
                // Read before the new city is saved, so the stats below record the previously
                // shown city as the "from" value, or "0" when there was none.
                final CityItem showCityItem = LocationPrefHelper.loadShowCity(CityListActivity.this);
                CityItem item = mCityMaps.get(mIndex.get(sectionIndex)).get(itemIndex);
                // Stats values prefix a city code with "1_" and use "0" for no city; e.g. changing
                // from code 101 to 202 through the weather entry logs ("1_101", "1_202").
                if (where != null) {
                    if (where.equals("bendi_click")) {
                        if (showCityItem == null) {
                            ListStats.clickBendiChangeCity(getApplicationContext(), "0", "1_" + item.code);
                        } else {
                            ListStats.clickBendiChangeCity(getApplicationContext(), "1_" + showCityItem.code, "1_" + item.code);
                        }
                    } else if (where.equals("bendi_city_weather")) {
                        if (showCityItem == null) {
                            if (item == null) {
                                ListStats.clickBendiChangeWeather(getApplicationContext(), "0", "0");
                            } else {
                                ListStats.clickBendiChangeWeather(getApplicationContext(), "0", "1_" + item.code);
                            }

                        } else {
                            if (item == null) {
                                ListStats.clickBendiChangeWeather(getApplicationContext(), "1_" + showCityItem.code, "0");
                            } else {
                                ListStats.clickBendiChangeWeather(getApplicationContext(), "1_" + showCityItem.code, "1_" + item.code);
                            }
                        }
                    }
                }
                if (item != null) {
                    // Section 0 gets level 2 and all others level 1; section 0 is the
                    // suggested-city section when fillCityList added one, otherwise the first
                    // index section.
                    item.level = sectionIndex == 0 ? 2 : 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("citymodel", item.toJsonString());
                    LocationPrefHelper.saveSelectedCity(CityListActivity.this, item);

                    // 保存为展现的城市
                    LocationPrefHelper.saveShowCity(CityListActivity.this, item.toJsonString());

                    SingletonBase.getInstance().updateCity(item);

                    // 通知界面刷新
                    ActivityResultSync.notifyBack(CityListActivity.class.getName(), 1, bundle);
                }
                // Finishes whether or not a city was found, so a null entry just closes the page
                // without saving or notifying.
                finish();
            }
        });
        mLetterView.setOnChangeListener(new ChangeListener2() {
            @Override
            public void onChanged(int location, String letter) {
                // Location 0 scrolls to the very top, so the first section is reachable from the
                // first bar entry; other locations jump to the section whose title matches the
                // letter.
                if (location == 0) {
                    // 搜索到的城市是最上面的
                    mListView.setSelection(0);
                } else {
                    mListView.setSelection(mSectionListAdapter.getSectionIndexPostion(letter));
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without scene data no theme is applied, and the overlay and letter colour stay as the
        // layout defines them.
        if (mSceneCommData != null) {
            initTheme(ThemeManager2.getThemeResId(mSceneCommData.scene, mSceneCommData.subscene));
        }
    }

    /**
     * Only the night theme id shows the overlay. The letter bar takes the theme's title select
     * colour, falling back to opaque green 0xFF009900 when the attribute is missing, and the
     * TypedArray is recycled after it is read.
     */
    private void initTheme(int themeId) {
        if (themeId == StyleResources.Newssdk_NightTheme) {
            mNightOverlay.setVisibility(View.VISIBLE);
        } else {
            mNightOverlay.setVisibility(View.GONE);
        }
        TypedArray typedArray = getResources().obtainTypedArray(themeId);
        if (typedArray != null) {
            int titleTextColor = typedArray.getColor(NewsSdkResourceIds.NewsSDKTheme_newssdk_title_font_select_color,
                    0xFF009900);
            // 设置letterview的字体颜色
            mLetterView.setTextColor(titleTextColor);
            typedArray.recycle();
            ;
        }
    }

    @Override
    public void onThemeChanged(int scene, int themeId) {

    }

    /**
     * Supplies the city from the SDK parameters that fillCityList offers as a suggested first
     * section.
     */
    public CityItem getRequestLocation() {
        return SdkParams.getCityModel();
    }

    /**
     * Builds the sections in order: an optional suggested-city section first, then one section per
     * distinct non-empty index value. It also sets the title to the shown city's name, or to a
     * generic list title when no named city is stored.
     */
    public void fillCityList() {
        CityItem ssItem = getRequestLocation();
        // The suggested city is used only when both its name and its code are non-empty.
        if (ssItem != null && !TextUtils.isEmpty(ssItem.name) && !TextUtils.isEmpty(ssItem.code)) {
            mIndex.add(getString(StringResources.newssdk_local_may_city));
            ssItem.code = ssItem.code;
            List<CityItem> ssItemlist = new ArrayList<CityItem>();
            ssItemlist.add(ssItem);
            mCityMaps.put(getString(StringResources.newssdk_local_may_city), ssItemlist);
        }

        CityItem item = LocationPrefHelper.loadShowCity(CityListActivity.this);
        if (item != null && !TextUtils.isEmpty(item.name)) {
            mTvTitle.setText(getString(StringResources.newssdk_local_cur_city) + item.name);
        } else {
            mTvTitle.setText(getString(StringResources.newssdk_local_city_list));
        }

        List<CityItem> cityItems = LocationPrefHelper.loadCityList(CityListActivity.this);
        // With no stored list, three parallel resource arrays supply index, name and code by
        // position, so the name and code arrays need at least as many entries as the index array.
        if (cityItems == null) {
            String[] cityIndex = getResources().getStringArray(NewsResIds.news_main_city_index);
            String[] cityName = getResources().getStringArray(NewsResIds.news_main_city_name);
            String[] cityCode = getResources().getStringArray(NewsResIds.news_main_city_c);
            cityItems = new ArrayList<CityItem>();
            for (int i = 0; i < cityIndex.length; i++) {
                CityItem cityItem = new CityItem();
                cityItem.code = cityCode[i];
                cityItem.name = cityName[i];
                cityItem.index = cityIndex[i];
                cityItems.add(cityItem);
            }
        }
        for (CityItem cityItem : cityItems) {
            final String idx = cityItem.index;
            // Cities without an index are dropped because there is no section to put them in.
            if (TextUtils.isEmpty(idx)) {
                continue;
            }
            // Sections follow the order in which their first city is met, not sorted order; e.g.
            // indexes B, A, B give sections B then A, with B holding two cities.
            if (!mIndex.contains(idx)) {
                mIndex.add(idx);
            }
            List<CityItem> citItems = mCityMaps.get(idx);
            if (citItems != null) {
                citItems.add(cityItem);
            } else {
                citItems = new ArrayList<CityItem>();
                citItems.add(cityItem);
                mCityMaps.put(idx, citItems);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
