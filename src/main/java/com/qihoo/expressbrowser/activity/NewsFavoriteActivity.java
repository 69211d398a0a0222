/*
 * Hosts a FavoritesFragment2 list under a top bar titled from the INTENT_KEY_FOLD_NAME extra, or a
 * default string when that extra is empty. onCreate reuses a fragment already attached to
 * main_browser_layout or adds a new one, then gives it an edit listener built with this activity.
 * Both the top bar's left button and the system back key are passed to the fragment's own
 * onBackPressed.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.BaseActivity2;
import unnamed.NewsFavoriteEmptyListener;
import unnamed.FavoritesFragment2;

public class NewsFavoriteActivity extends BaseActivity2 implements View.OnClickListener {
	
	private TextView rightButton;
	private TextView backButton;
	private TextView actionButton;
	private TextView titleView;

    public static TextView getRightButton(NewsFavoriteActivity activity) {
        return activity.rightButton;
    }

    public static TextView getBackButton(NewsFavoriteActivity activity) {
        return activity.backButton;
    }
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_7f040006);
        
        titleView = (TextView) findViewById(R.id.tv_title);
        Intent intent = getIntent();
        String intentFoldName = intent.getStringExtra("INTENT_KEY_FOLD_NAME");
        if (TextUtils.isEmpty(intentFoldName)) {
        	titleView.setText(R.string.string_7f090292);
        } else {
        	titleView.setText(intentFoldName);
        }
        
        // The left text button is stored in rightButton and exposed through getRightButton. Only
        // its text is set here.
        rightButton = (TextView) findViewById(R.id.top_bar_left_text_btn);
        rightButton.setText(R.string.string_7f090293);

        actionButton = (TextView) findViewById(R.id.top_bar_right_btn_new); 
        actionButton.setText(R.string.string_7f090294);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.GONE);
        
        backButton = (TextView) findViewById(R.id.top_bar_left_btn);
        backButton.setOnClickListener(this);

        FavoritesFragment2 listFragment = (FavoritesFragment2) getSupportFragmentManager().findFragmentById(R.id.main_browser_layout);
        if (listFragment == null) {
            listFragment = new FavoritesFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.main_browser_layout, listFragment).commit();
        }
        listFragment.setEditListener(new NewsFavoriteEmptyListener(this));
    }

	@Override
	public void onClick(View view) {
		int id = view.getId();
		FragmentManager fmgr = getSupportFragmentManager();
        // The first fragment held by the manager is taken to be the favorites list.
        Fragment currentFragment = fmgr.getFragments().get(0);
		if(R.id.top_bar_left_btn == id) {
		    ((FavoritesFragment2) currentFragment).onBackPressed();
		}
	}
	
	@Override
	public void onBackPressed() {
	    FragmentManager fmgr = getSupportFragmentManager();
	    Fragment currentFragment = fmgr.getFragments().get(0);
	    if(currentFragment != null) {
	        if(currentFragment instanceof FavoritesFragment2) {
	            ((FavoritesFragment2) currentFragment).onBackPressed();
	        }
	    }
	}
}
