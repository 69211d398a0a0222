/*
 * Forwards to the browser's search and closes itself. On creation it reads a preset query from
 * string resources and starts BrowserActivity in a new task with an ACTION_SEARCH intent that
 * carries the query under SearchManager.QUERY. It then finishes at once, so it never stays on the
 * back stack.
 */
package com.qihoo.expressbrowser.browser.weather;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.expressbrowser.R;

import unnamed.BaseActivity2;

/**
 * 类说明：带着预置的查询词跳转到浏览器搜索，然后关闭自身
 */
public class CityChooseActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String searchUrl = getResources().getString(R.string.weather_about_search_engine);

        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setClassName(CityChooseActivity.this, "com.qihoo.expressbrowser.BrowserActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SearchManager.QUERY, searchUrl);

        startActivity(intent);

        finish();
    }
}
