/*
 * Shows a titled block of quick-search history chips with a close button, and turns taps into
 * searches and statistics events. After inflation, onFinishInflate finds the title, the close
 * button and a QuickSearchFlowLayout. setHisData fills that flow layout with one
 * SuggestionItemView per item, and each chip sends its clicks back to onClick. onClick either
 * opens a confirmation dialog for the close button or builds and opens a search URL from the
 * tapped chip's tag, then dispatches search and tracking events. onMeasure sizes the block from
 * the title and the flow layout's content height, and onThemeChanged recolors the title and close
 * icon.
 */
package com.qihoo.expressbrowser.homepage.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.mso.SearchLayout;
import com.qihoo.expressbrowser.browser.mso.ThemeRelativeLayout;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppContext;
import unnamed.ConfirmDialog;
import unnamed.HomeHisDialogListener;
import unnamed.EventDispatcher;
import unnamed.SearchAction;
import unnamed.SearchBarManager;
import unnamed.SearchChannel;
import unnamed.SearchEntry;
import unnamed.SearchHintItem;
import unnamed.SearchScene;
import unnamed.StatisticsUtil;
import unnamed.SuggestionItemView;
import unnamed.SuggestionType;
import unnamed.TabManager;
import unnamed.ThemeManager;
import unnamed.UrlHelper;

public class HomeHisLayout extends ThemeRelativeLayout implements View.OnClickListener {
    
    private TextView titleView;
    private ImageView closeButton;
    private QuickSearchFlowLayout flowLayout;
    private DismissListener dismissListener;
    
    public HomeHisLayout(Context context) {
        super(context);
    }
    
    public HomeHisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        // The child views only exist once inflation has finished, so the fields stay null until
        // this runs; onMeasure, setHisData and onClick all rely on them.
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.home_search_his_title);
        closeButton = (ImageView) findViewById(R.id.home_search_his_close);
        closeButton.setOnClickListener(this);
        flowLayout = (QuickSearchFlowLayout) findViewById(R.id.home_search_his_flowlayout);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with an unspecified height so the flow layout reports its full
        // content height instead of being limited by the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) flowLayout.getLayoutParams();
        int flowHeight = lp1.topMargin + flowLayout.getMeasuredHeight();
        int titleHeight = titleView.getMeasuredHeight();
        // The height is the title height plus the flow layout height and its top and bottom
        // margins; for example, a 40px title, 8px and 12px margins and an 88px flow layout give
        // 148px. The width is taken from the spec whatever its mode.
        int height = flowHeight + lp1.bottomMargin + titleHeight;
        setMeasuredDimension(width, height);
    }
    
    public void setHisData(ArrayList<? extends SearchHintItem> items) {
        // Old chips are cleared first; the flow layout's removeAllViews also empties its own child
        // list, so calling this again does not duplicate entries.
        flowLayout.removeAllViews();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            String word = items.get(i).getText();
            SuggestionItemView item = new SuggestionItemView(getContext());
            // The index is stored so that onClick can report the chip's position.
            item.setPostion(i);
            item.setFrom(10001);
            item.setType(items.get(i).getType());
            item.setTextSize(14);
            // The tag keeps the full word, and onClick reads it back, so a search uses the whole
            // text even when the label is shortened.
            item.setTag(word);
            // Words longer than nine characters show their first nine characters plus "..."; a
            // 12-character word is cut to 9, while a word of exactly nine characters is shown
            // whole.
            if (!TextUtils.isEmpty(word) && word.length() > 9) {
                word = word.substring(0,9) + "...";
            }
            item.setSearchText(word, false);
            item.setOnClickListener(HomeHisLayout.this);
            flowLayout.addView(item);
         }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            final ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setTitle(R.string.tips);
            dialog.setMessage(R.string.string_7f090316);
            // The positive button is given a HomeHisDialogListener built with this layout.
            dialog.setPositiveButton(R.string.string_7f0901c9, new HomeHisDialogListener(this));
            dialog.showDialog();
            dialog.setTag("home_his_close_dialog");
             StatisticsUtil.trackEvent(AppContext.context, "home_qsearch_close_clk" );
        } else if (v instanceof SuggestionItemView){
            String word = (String)v.getTag();
            String url = null;
            // When the default engine id is 1001, SearchBarManager builds the URL, source tags are
            // appended and the URL is opened. Otherwise TabManager loads the word with filters and
            // its returned URL is used.
            if(SearchBarManager.getDefaultEngine() == 1001){
                url = SearchBarManager.getInstance().buildChannelSearchUrl(word);
                url = UrlHelper.appendSrcTags(url, SearchEntry.THIRD, SearchAction.HISTORY, null, SearchChannel.QUICKSEARCH, SearchScene.MAIN);
                
                TabManager.getInstance().openUrl(url, false);
            }else{
                url =TabManager.getInstance().loadUrlWithFilters(word, false, SearchEntry.THIRD, SearchAction.ACT, SearchChannel.ACT, SearchScene.MAIN);
            }
            // Both branches end by dispatching the resulting URL as a "search" event.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("url", url);
            EventDispatcher.getInstance().dispatch("search", params, null);
            SearchLayout.postSearchEvent(AppContext.context,null, word, SuggestionType.SEARCH_WHAT_YOU_TYPED);
            HashMap<String, String> posP = new HashMap<String, String>();
            // The position is reported 1-based, so the first chip sends "1".
            posP.put("position", Integer.toString(((SuggestionItemView)v).getPostion()+1));
            // Chips of type 101 are counted as word clicks and every other type as item clicks.
            if(((SuggestionItemView)v).getType() == 101){
             StatisticsUtil.trackEvent(AppContext.context, "home_qsearch_word_clk", posP );
         }else{
             StatisticsUtil.trackEvent(AppContext.context, "home_qsearch_item_clk", posP );
         }
        }
    }
    

    @Override
    public void onThemeChanged(ThemeModel curTheme) {
        // The theme is read from ThemeManager rather than from the parameter. In day mode the
        // title color changes only for display types 1 and 3; any other type keeps the title's
        // previous color.
        ThemeModel theme = ThemeManager.getInstance().getCurrentTheme();
        if(ThemeManager.getInstance().isNightMode()){
            titleView.setTextColor(getResources().getColor(R.color.g3_n));
            closeButton.setImageResource(R.drawable.drawable_7f020601);
        }else{
            closeButton.setImageResource(R.drawable.drawable_7f020600);
            switch(theme.getDisplayType()){
            case 1:
                titleView.setTextColor(getResources().getColor(R.color.g3_d));
                break;
            case 3:
                titleView.setTextColor(getResources().getColor(R.color.g3_p));
                break;
            }
        }        
    }

    public void setOnDismissListener(DismissListener l){
        dismissListener = l;
    }

    /**
     * Static accessor that returns the listener set through setOnDismissListener on the given
     * layout.
     */
    public static DismissListener getDismissListener(HomeHisLayout layout) {
        return layout.dismissListener;
    }

    /** Told when the user closes the block. */
    public interface DismissListener {
        void onDismiss();
    }

}
