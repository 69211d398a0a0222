/*
 * A ViewPager that can be stopped from paging and that claims touch events only for drags where
 * the finger moves right. Both touch handlers do nothing while moveEnable is false, or while page
 * 1 is shown and the news channel is nonzero. During construction it reads the touch slop and,
 * through reflection on the pager's private scroller field, installs a ViewPagerScroller.
 */
package com.qihoo.expressbrowser.homepage.search;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

import unnamed.ViewPagerScroller;

public class MainViewPager extends ViewPager{
    private int touchSlop = 0;
    private float downX = 0f;
    private float downY = 0f;
    private boolean moveEnable = true;
    private int newsChannel = 0;
    private Context context;
    public MainViewPager(Context context) {
        this(context, null);
    }
    
    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTouchSlop();
        replaceScroller();
    }
    
    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
    public void setNewsChannel(int channel){
        newsChannel = channel;
    }
    
    public int getNewsChannel(){
        return newsChannel;
    }
    
    public void setMoveEnable(boolean enable){
        moveEnable = enable;
    }
    
    public boolean isMoveEnable(){
        return moveEnable;
    }
    
    @Override  
     public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        // This blocking condition is checked again in onTouchEvent, so a disabled pager neither
        // intercepts nor handles gestures.
        if(!moveEnable || (getCurrentItem() ==1 && newsChannel != 0)){
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
         switch (ev.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
             // The down point is recorded so that later move events can measure their distance
             // from it.
             downX = x;
             downY = y;
               intercept =  super.onInterceptTouchEvent(ev);  
               break;
         case MotionEvent.ACTION_MOVE:
             final int diffX = (int) (downX - x);
             final int diffY = (int) (downY - y);
             // The pager intercepts once the finger has moved right by at least touchSlop, and
             // more horizontally than vertically. For example, with a slop of 16, a down at x 100
             // and a move to x 120 with a y change of 5 gives -diffX 20, so it intercepts. super
             // is still called so that the pager's own drag state keeps up.
             if(moveEnable && (-diffX >= touchSlop) && (Math.abs(diffX) > Math.abs(diffY))){  
                 super.onInterceptTouchEvent(ev);  
                 return true;  
             }
       // A move that fails the test falls through to here, and the superclass decides.
       default:
           intercept =  super.onInterceptTouchEvent(ev);  
           break;  
        }
         
         return intercept;  
     }
    
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {
        if(!moveEnable || (getCurrentItem() ==1 && newsChannel != 0)){
            return false;
        }
        return super.onTouchEvent(ev);  
    }  
    
    private void replaceScroller () {
        try {
        // If the field is missing or cannot be set, the exceptions are ignored and the default
        // scroller stays in place.
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        ViewPagerScroller scroller = new ViewPagerScroller(this, context);
        field.set(this, scroller);
        }catch(NoSuchFieldException e){
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
