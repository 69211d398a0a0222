/*
 * Builds the home search bar by inflating a layout with a background view, hint text, a left icon
 * and a scan icon, and sends taps to the search screen or the barcode scanner. A progress value,
 * set through applyProgress or setProgress, drives the hint color, the text scale, the background
 * blend and the icon cross-fades. applyTheme picks colors and icons for night mode and the display
 * type, and in one branch sets the color range and the two-layer drawables that later progress
 * values fade between. colorFrom and colorTo are only set in that branch, so the color
 * interpolation in setProgress uses whatever they last held.
 */
package com.qihoo.expressbrowser.homepage.search;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.BarcodeScanActivity;

import unnamed.AppContext;
import unnamed.MainBannerView;
import unnamed.SearchEntry;
import unnamed.SearchScene;
import unnamed.StatisticsUtil;
import unnamed.ThemeManager;
import unnamed.TransitionType;
import unnamed.TwoLayerStateDrawable;

public class SearchBarWrapper extends LinearLayout implements View.OnClickListener{

    private ImageView leftIcon;
    private TextView  searchText;
    private ImageView scanIcon;
    private Context context;
    private float progress;
    private int colorFrom;
    private int colorTo;
    private ArgbEvaluator colorEvaluator;
    private SearchBarBgView bgView;
    private RelativeLayout container;
    private float lastProgress;
    private boolean isVisibleBar = false;
    private boolean isGridsScreen = false;

    public SearchBarWrapper(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    
    public SearchBarWrapper(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with attachToRoot true, so its views become children of this
        // wrapper.
        View view = inflater.inflate(R.layout.layout_7f04019a, this,true);
        // The wrapper gives itself full width and a fixed height taken from a dimension resource.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0117));
        
        setLayoutParams(params);
        colorEvaluator = new ArgbEvaluator();
        bgView = (SearchBarBgView) view.findViewById(R.id.search_bar_bg);
        container = (RelativeLayout) view.findViewById(R.id.container);
        leftIcon = (ImageView) view.findViewById(R.id.search_bar_left_icon);
        searchText = (TextView) view.findViewById(R.id.search_bar_text);        
        scanIcon = (ImageView) view.findViewById(R.id.search_bar_scan_icon);
        container.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
    }
    
    public void setProgress(final float progress){
        // A repeated progress value returns early and changes nothing.
        if(this.progress == progress) return;
        this.progress = progress;
        //set the hint color
        if(MainBannerView.getInstance().isBigPictureShown() && !ThemeManager.getInstance().isNightMode()){
            int color = (Integer) colorEvaluator.evaluate(this.progress, colorFrom, colorTo);
            searchText.setHintTextColor(color);
            searchText.setTextColor(color);
        }
        //set the text scale
        searchText.setPivotX(0);
        // The pivot sits at the left edge and the vertical middle, so the text shrinks toward its
        // start. Before the container has been laid out, half the bar dimension is used instead.
        if(container.getHeight() == 0){
            searchText.setPivotY(context.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0117)/2);
        }else{
            searchText.setPivotY(container.getHeight()/2);
        }
        // The scale falls from 1 at progress 0 to 0.71428573 at progress 1; a progress of 0.5
        // gives about 0.857.
        searchText.setScaleX(1 - this.progress*(1 - 0.71428573f));
        searchText.setScaleY(1 - this.progress*(1 - 0.71428573f));
        //set the bg alpha
        bgView.setBackgroundAlpha(progress);
        //set the icon alpha
        if(leftIcon.getBackground() instanceof TwoLayerStateDrawable){
            ((TwoLayerStateDrawable)leftIcon.getBackground()).setSecondAlpha(Math.round(255*progress));
            ((TwoLayerStateDrawable)leftIcon.getBackground()).setFirstAlpha(Math.round(255*(1-progress)));
        }
        // As with the left icon's background, each two-layer drawable fades its first layer out
        // and its second layer in; a progress of 0.25 gives 191 for the first layer and 64 for the
        // second.
        if(scanIcon.getDrawable() instanceof TwoLayerStateDrawable){
            ((TwoLayerStateDrawable)scanIcon.getDrawable()).setSecondAlpha(Math.round(255*progress));
            ((TwoLayerStateDrawable)scanIcon.getDrawable()).setFirstAlpha(Math.round(255*(1-progress)));
        }
        if(leftIcon.getDrawable() instanceof TwoLayerStateDrawable){
            ((TwoLayerStateDrawable)leftIcon.getDrawable()).setSecondAlpha(Math.round(255*progress));
            ((TwoLayerStateDrawable)leftIcon.getDrawable()).setFirstAlpha(Math.round(255*(1-progress)));
        }
    }
    public void applyProgress(float p){
        // lastProgress is only updated here, not in setProgress, and onClick reads it to choose
        // which click event to log.
        this.lastProgress = p;
        setProgress(p);        
    }
    
    public void setSearchBarText(String text){
        searchText.setText(text);
    }
    public String getSearchBarHint(){
        return searchText.getHint().toString();
    }
    public void setSearchBarHint(String hint){
        searchText.setHint(hint);
    }
    
    public String getSearchBarText(){
        return searchText.getText().toString();
    }
    
    public void setIsGridsScreen(boolean gridsScreen){
        isGridsScreen = gridsScreen;
    }
    
    public boolean getIsGridsScreen(){
        return isGridsScreen;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.container:
                // Only a last progress of exactly 1.0 logs the top-bar click event.
                if(lastProgress == 1.0f){
                    StatisticsUtil.trackEvent(AppContext.context, "WeatherSearchBar_Top_OnClick");
                }else{
                    StatisticsUtil.trackEvent(AppContext.context, "WeatherSearchBar_OnClick");
                }
                // Without an activity the statistics event is still sent, but no search screen is
                // opened.
                if(AppContext.activity == null){
                    return;
                    
                }
                if(AppContext.activity.getCurrentPage() != null){
                    // The grids screen opens the search with the PALACE scene; any other screen
                    // uses MAIN.
                    if(isGridsScreen ){
                        AppContext.activity.showSearch(TransitionType.None, SearchEntry.BASESEARCH, SearchScene.PALACE);
                    }else{
                        AppContext.activity.showSearch(TransitionType.None, SearchEntry.BASESEARCH, SearchScene.MAIN);
                    }
                }
                
                break;
            case R.id.search_bar_scan_icon:
                StatisticsUtil.trackEvent(AppContext.context, "WeatherSearchBar_scan_OnClick");
                // The scan click is logged before the activity check, and the scanner starts only
                // when an activity exists.
                if(AppContext.activity == null){
                    return;
                }
                Intent intent = new Intent(AppContext.activity, BarcodeScanActivity.class);
                AppContext.activity.startActivity(intent);
                break;
        }
    }
    
    public void applyTheme(boolean isNightMode, int displayType){
        // The current progress is used so that newly built two-layer icons start at the same blend
        // as the rest of the bar.
        int alphaInt = Math.round(255*progress);
        if(isNightMode){
            searchText.setTextColor(context.getResources().getColor(R.color.search_bar_hint_text_color_night));
            searchText.setHintTextColor(context.getResources().getColor(R.color.search_bar_hint_text_color_night));
            scanIcon.setImageResource(R.drawable.drawable_7f02023d);
            leftIcon.setImageResource(R.drawable.drawable_7f02023a);
        }else{
            // In day mode, display type 1 gets fixed day colors and single icons with no
            // cross-fade.
            if(displayType == 1){
                searchText.setTextColor(context.getResources().getColor(R.color.search_bar_hint_text_color_day));
                scanIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.drawable_7f02023c));
                leftIcon.setImageResource(R.drawable.drawable_7f020239);
                searchText.setHintTextColor(context.getResources().getColor(R.color.search_bar_hint_text_color_day));
            }else{
                searchText.setTextColor(context.getResources().getColor(R.color.color_7f0e0221));
                //cross-fade icons and text color by the current progress
                if(ThemeManager.getInstance().getCurrentTheme().getDisplayType() == 1){
                    leftIcon.setImageDrawable(
                            new TwoLayerStateDrawable(context.getResources().getDrawable(R.drawable.drawable_7f02023b),
                            255-alphaInt,
                            context.getResources().getDrawable(R.drawable.drawable_7f020239),
                            alphaInt));
                    scanIcon.setImageDrawable(new TwoLayerStateDrawable(
                            context.getResources().getDrawable(R.drawable.drawable_7f02023e),
                            255-alphaInt,
                            context.getResources().getDrawable(R.drawable.drawable_7f02023c),
                            alphaInt));
                    
                    // These two colors are the range that setProgress interpolates the hint and
                    // text colors across.
                    colorFrom=context.getResources().getColor(R.color.color_7f0e020f);
                    colorTo=context.getResources().getColor(R.color.search_bar_hint_text_color_day);
                    searchText.setHintTextColor(
                            (Integer) colorEvaluator.evaluate(progress,colorFrom,colorTo));
                    searchText.setTextColor(
                            (Integer)colorEvaluator.evaluate(progress,colorFrom,colorTo));
                }else{
                    searchText.setTextColor(context.getResources().getColor(R.color.color_7f0e020f));
                    leftIcon.setImageResource(R.drawable.drawable_7f02023b);
                    scanIcon.setImageResource(R.drawable.drawable_7f02023e);
                    searchText.setHintTextColor(context.getResources().getColor(R.color.color_7f0e020f));                    
                }
            }
        }
        // The night-mode flag is passed as updateBackground's first argument, so in night mode the
        // background takes that method's first branch.
        bgView.updateBackground(isNightMode, displayType);
    }
    
    public void setBarSize(int height, float offset){
        // Forwards the size to the background view, which ignores the call when the height is
        // unchanged.
        bgView.setBarSize(height, offset);
    }

}
