package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.BaseActivity2;
import unnamed.FavoritesFragment;

/**
 * A favorites folder opened from the list ("INTENT_KEY_FOLD_NAME", "INTENT_KEY_PARENT_ID",
 * "INTENT_KEY_IS_PC_FOLD"): the bookmarks list (FavoritesFragment, which reads those extras) under
 * a top bar with the folder's name and a back button.
 */
public class FavoriteActivity extends BaseActivity2 implements View.OnClickListener {

    private FavoritesFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_7f040006);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("INTENT_KEY_FOLD_NAME"));
        findViewById(R.id.top_bar_left_btn).setOnClickListener(this);
        if (savedInstanceState != null) {
            listFragment = (FavoritesFragment) getSupportFragmentManager().findFragmentById(R.id.main_browser_layout);
        }
        if (listFragment == null) {
            listFragment = new FavoritesFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_browser_layout, listFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_bar_left_btn) {
            listFragment.onBackPressed();
        }
    }

    /** Back leaves the list's edit mode first, then closes the folder. */
    @Override
    public void onBackPressed() {
        listFragment.onBackPressed();
    }
}
