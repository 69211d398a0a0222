/*
 * Draws one background drawable for the search bar, at a stored height and shifted down by a
 * stored offset. updateBackground chooses the drawable from a flag and the display type, and in
 * one case uses a TwoLayerStateDrawable that blends two images. setBackgroundAlpha then changes
 * that blend, and setBarSize changes the drawn height and shift. Each setter invalidates the view
 * so that onDraw repaints with the new values.
 */
package com.qihoo.expressbrowser.homepage.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.qihoo.expressbrowser.R;

import unnamed.ThemeManager;
import unnamed.TwoLayerStateDrawable;

public class SearchBarBgView extends View{
    private Drawable background;
    private int barHeight = 0;
    private int offsetY;
    private float alpha;

    public SearchBarBgView(Context context) {
        super(context);
        initBackground();
    }
    
    public SearchBarBgView(Context context, AttributeSet attrs){
        super(context, attrs);
        initBackground();
    }
    
    public SearchBarBgView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initBackground();
    }
    
    private void initBackground(){
        background = getResources().getDrawable(R.drawable.drawable_7f0205e8);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Until setBarSize supplies a height, the first draw takes the view's own height and keeps
        // using it afterwards.
        if(barHeight == 0){
            barHeight = getHeight();
        }
        
        // Bounds use the view's own coordinates, shifted down by
        // offsetY.
        background.setBounds(0, offsetY, getWidth(), offsetY+barHeight);
        background.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * Sets the background height and moves it down by half of the offset.
     */
    public void setBarSize(int height, float offset){
        // An unchanged height returns early, so a new offset on its own is not applied.
        if(barHeight == height) return;
        barHeight = height;
        // Half the offset is used; an offset of 20 moves the drawable down by 10.
        offsetY = (int) (offset/2);
        invalidate();
    }
    
    /**
     * Picks the background for the given mode and display type; may cross-fade
     * two backgrounds by the current alpha.
     */
    public void updateBackground(boolean isBigPictureOn, int displayType){
        // The stored alpha becomes a 0-255 value; an alpha of 0.4 gives 102 for the second layer
        // and 153 for the first.
        int alphaInt = Math.round(255*alpha);
        if(isBigPictureOn){
            background = getResources().getDrawable(R.drawable.drawable_7f0205e9);
        }else{
            if(displayType == 1){
                background = getResources().getDrawable(R.drawable.drawable_7f0205e8);
            }else if(ThemeManager.getInstance().getCurrentTheme().getDisplayType() == 1){
                background = new TwoLayerStateDrawable(
                        getResources().getDrawable(R.drawable.drawable_7f0205ea),
                        255 - alphaInt, 
                        getResources().getDrawable(R.drawable.drawable_7f0205e8),
                        alphaInt);
            }else{
                background = getResources().getDrawable(R.drawable.drawable_7f0205ea);
            }
        }
        invalidate();
    }
    
    public void setBackgroundAlpha(float newAlpha){
        if(alpha == newAlpha) return;
        alpha = newAlpha;
        // The alpha is stored even when the background is not blended, so the next
        // updateBackground starts from it. In that case the method returns without invalidating.
        if(background instanceof TwoLayerStateDrawable){
            ((TwoLayerStateDrawable)background).setSecondAlpha(Math.round(255*alpha));
            ((TwoLayerStateDrawable)background).setFirstAlpha(Math.round(255*(1-alpha)));
        }else{
            return;
        }
        invalidate();
    }
}
