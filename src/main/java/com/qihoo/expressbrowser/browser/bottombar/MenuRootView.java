/*
 * Relays configuration changes, after RelativeLayout has handled them, to one optional listener.
 */
package com.qihoo.expressbrowser.browser.bottombar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ConfigurationChangeListener;

public class MenuRootView extends RelativeLayout{
    ConfigurationChangeListener listener;

    public MenuRootView(Context context) {
        super(context);
    }

    public MenuRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfigurationChangedListener(ConfigurationChangeListener li){
        listener = li;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no listener only RelativeLayout reacts; setting a new listener replaces the old
        // one.
        if(null != listener){
            listener.onConfigurationChanged(newConfig);
        }
    }
}
