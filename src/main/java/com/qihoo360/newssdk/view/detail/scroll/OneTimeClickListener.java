/*
 * Forwards a click to oneTimeClick only when more than 800 ms have passed since the last forwarded
 * one.
 */
package com.qihoo360.newssdk.view.detail.scroll;

import android.view.View;

/**
 * 一定时间内只能点击一次
 */

public abstract class OneTimeClickListener implements View.OnClickListener {  
      
    public static final int CLICK_DELAY = 800;  
  
    public long mClickTime = 0;  
      
    public abstract void oneTimeClick(View v);
      
    @Override  
   public void onClick(View v) {  
       long timeNow = System.currentTimeMillis();
       // Dropped clicks leave mClickTime unchanged, and a gap of exactly 800 ms is dropped.
       if(timeNow - mClickTime > CLICK_DELAY ){  
           oneTimeClick(v);    
           mClickTime = timeNow;
       }  
   }  
}
