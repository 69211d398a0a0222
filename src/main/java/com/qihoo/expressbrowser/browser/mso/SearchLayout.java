/*
 * Builds the search page from an inflated layout holding a hot-word block, a history block and one
 * suggested-search label, and routes their clicks. init wires the child views, gives the history
 * block the shared SuggestionDelegate, and fills the label from the browser UI's search bar text.
 * Clicking the label sends the word to the SearchCallback installed by setOnItemClickListener.
 * Event reporting, history clearing, indexed search reports and hot-word loading are each wrapped
 * in a task object and handed to ThreadPoolManager.postLogic.
 */
package com.qihoo.expressbrowser.browser.mso;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.mso.history.SearchHistoryLayout;
import com.qihoo.expressbrowser.browser.mso.hotword.HotWordContainer;
import com.qihoo.expressbrowser.cloudconfig.models.SearchHotDiscoveryModel;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.BaseUi;
import unnamed.DelayedTouchTask;
import unnamed.HistoryClearedTask;
import unnamed.HotWordsLoadTask;
import unnamed.SearchBarClickListener;
import unnamed.SearchCallback;
import unnamed.SearchAction;
import unnamed.SearchChannel;
import unnamed.SearchEventTask;
import unnamed.SearchReportTask;
import unnamed.SearchSuggestionDelegate;
import unnamed.Suggestion;
import unnamed.SuggestionDelegate;
import unnamed.SuggestionType;
import unnamed.StatisticsUtil;
import unnamed.AppSettings;
import unnamed.ThreadPoolManager;

/**
 * Search page layout showing hot words, search history and a suggested search word.
 */
public class SearchLayout extends ThemeLinearLayout implements View.OnClickListener {
	private View backgroundView;
	LinearLayout searchHistoryView;
	
	private TextView suggestTextView;
	private HotWordContainer hotWordContainer;
	private SearchHistoryLayout historyLayout;
	/**
	 * Built around this layout and passed to both the history block and the hot-word loader, so
	 * clicks in either reach the same delegate.
	 */
	SuggestionDelegate suggestionDelegate = new SearchSuggestionDelegate(this);
	private SearchCallback itemClickListener;
    /**
     * Static accessors expose the private listener, history block and context to any code that
     * holds a SearchLayout instance.
     */
    public static SearchCallback getItemClickListener(SearchLayout searchLayout) {
    	return searchLayout.itemClickListener;
    }
    public static SearchHistoryLayout getHistoryLayout(SearchLayout searchLayout) {
    	return searchLayout.historyLayout;
    }
    private Context context;
    public static Context getLayoutContext(SearchLayout searchLayout) {
    	return searchLayout.context;
    }

	public SearchLayout(Context context) {
		super(context);
		init(context);
	}

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Both constructors end here. The context is stored first because setSuggestSearchWord, called
	 * at the end, returns early when it is null.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.hot_search_layout, this);
		searchHistoryView = (LinearLayout) findViewById(R.id.popuwindow_search);
		searchHistoryView.setOnClickListener(this);
		hotWordContainer = (HotWordContainer) findViewById(R.id.hot_words_container);
		historyLayout = (SearchHistoryLayout) findViewById(R.id.history_layout);
		// The history block receives the delegate here, before any items are set, so labels
		// created later can be handed the same delegate.
		historyLayout.setSuggestionDelegate(suggestionDelegate);
		searchHistoryView = (LinearLayout) findViewById(R.id.popuwindow_search);
		searchHistoryView.setOnClickListener(new SearchBarClickListener(this));
		hotWordContainer = (HotWordContainer) findViewById(R.id.hot_words_container);
		historyLayout = (SearchHistoryLayout) findViewById(R.id.history_layout);
		suggestTextView = (TextView) findViewById(R.id.mso_suggest_search);
		backgroundView = findViewById(R.id.search_background);
		suggestTextView = (TextView) findViewById(R.id.mso_suggest_search);
		suggestTextView.setOnClickListener(this);

		// AppContext.uiController must already be set. When getBaseUi returns null, the suggestion
		// label keeps the visibility given in the layout.
		BaseUi ui = AppContext.uiController.getBaseUi();
		
		if (ui != null) {
			String word = ui.getSearchBarText();
			setSuggestSearchWord(word);
		}
	}

	/**
	 * Null or empty words hide the label. Any other word is formatted into the suggest string
	 * resource, and a show event is recorded on each call with a non-empty word.
	 */
	public void setSuggestSearchWord(String word) {
		if (suggestTextView == null)
			return;
		if (context == null) {
			return;
		}
		
		if (TextUtils.isEmpty(word)) {
			suggestTextView.setVisibility(View.GONE);
		} else {
			suggestTextView.setVisibility(View.VISIBLE);
			suggestTextView.setText(context.getString(
					R.string.mso_search_suggest_result, word));
			StatisticsUtil.trackEvent(context, "searchbootpage_recommend_show");
		}
	}

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		// Only display types 1, 3 and 4 are handled. Any other type leaves the background and
		// label colours unchanged.
		switch (curModel.getDisplayType()) {
			case 1:
				backgroundView.setBackgroundResource(R.color.color_search_background);
				suggestTextView.setTextColor(getResources().getColor(R.color.color_theme_item_text_day));
				suggestTextView.setBackgroundResource(R.drawable.theme_btn_custom_day);
				break;
			case 3:
				backgroundView.setBackgroundResource(R.color.color_search_background_jia);
				suggestTextView.setTextColor(getResources().getColor(R.color.color_theme_item_text_jia));
				suggestTextView.setBackgroundResource(R.drawable.theme_btn_custom_jia);
				break;
			case 4:
				backgroundView.setBackgroundResource(R.color.color_search_background_yexi);
				suggestTextView.setTextColor(getResources().getColor(R.color.color_theme_item_text_yexi));
				suggestTextView.setBackgroundResource(R.drawable.theme_btn_custom_yexi);
				break;

		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == suggestTextView) {
			String attachQuery = SearchHotDiscoveryModel.getHotSource();
			// Every "# " in the displayed text is removed, so the query is the formatted label
			// text without those markers.
			String searchWord = suggestTextView.getText().toString().replace("# ", "");
			// setOnItemClickListener must have run before this click, because the listener is used
			// here without a null check.
			itemClickListener.onItemClick(searchWord, null, SuggestionType.SEARCH_SUGGEST, false, SearchAction.ACT, attachQuery, SearchChannel.LEANINGWORD);
			StatisticsUtil.trackEvent(context, "searchbootpage_recommend_clk");
		} else if (v == searchHistoryView) {
			// 点击时清除上次选择项
			if (historyLayout != null) {
				historyLayout.clearSelection();
			}
		}
	}
	
	public SearchHistoryLayout getSearchHistoryLayout() {
		return historyLayout;
	}

	public void initHotWords() {
		AppSettings setting = AppSettings.getInstance();
		if (setting.isShowGuessYourFavorite()) {	// 只在设置面板开关为true时显示
			hotWordContainer.setTitle(getContext().getResources().getString(R.string.like_hot_words));
			hotWordContainer.loadHotWords(suggestionDelegate, false);
		} else {
			hotWordContainer.setVisibility(GONE);
		}
		// The load task is posted whether or not the hot-word block is shown.
		ThreadPoolManager.getInstance().postLogic(new HotWordsLoadTask(this));
	}
	
	/**
	 * Every call passes the "type_webpage" type. requestLayout makes this page re-measure around
	 * the history block's new height.
	 */
	public void setHistoryItems(ArrayList<Suggestion> items, boolean updateTheOrder, boolean isShowingAllItems) {
		historyLayout.setItems(items, "type_webpage", isShowingAllItems);
		requestLayout();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event goes to the children first, and their result is returned unchanged.
		boolean retval = super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Each ACTION_DOWN schedules a DelayedTouchTask 100 ms later. Moves and ups schedule
			// nothing.
			postDelayed(new DelayedTouchTask(SearchLayout.this), 100);
		}
		return retval;
	}
	
	public static void postSearchEvent(final Context context, final String query, final String curl, final SuggestionType source) {
		ThreadPoolManager.getInstance().postLogic(new SearchEventTask(context, query, curl, source));
	}
	
	/**
	 * Returns -1 every time, without waiting for the posted task.
	 */
	public static int notifyHistoryCleared(final Context context) {
		ThreadPoolManager.getInstance().postLogic(new HistoryClearedTask(context));
		return -1;
	}
    public void reportSearchWithIndex(final Context context, final String query, final String urlVal, final int index) {
		ThreadPoolManager.getInstance().postLogic(new SearchReportTask(this, context, query, urlVal, index));
        }


	public void setOnItemClickListener(SearchCallback listener) {
		this.itemClickListener = listener;
	}
    


}
