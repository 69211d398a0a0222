package com.qihoo360.newssdk.page.sync;

/**
 * Called by ViewStatusSync for views whose key starts with the scene pair key.
 */
public interface ViewControlInterface {
    void onPause();

    void onResume();

    void onDestroy();

    /** Returns true when the view handled the back key. */
    boolean onBackPressed();

    void onFocus(boolean focus);

    void onTimer();
}
