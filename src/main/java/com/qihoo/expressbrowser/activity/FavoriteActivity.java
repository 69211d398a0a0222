package com.qihoo.expressbrowser.activity;

/**
 * A favorites folder opened from the list ("INTENT_KEY_FOLD_NAME", "INTENT_KEY_PARENT_ID"):
 * the same screen as NewsFavoriteActivity, whose fragment lists the folder given by the extras.
 */
public class FavoriteActivity extends NewsFavoriteActivity {
}
