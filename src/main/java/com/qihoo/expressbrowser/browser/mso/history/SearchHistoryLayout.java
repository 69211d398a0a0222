/*
 * Shows search history as labels in a FlowLayout under a tappable header, normally only the first
 * ten. Each label carries its list index as a tag, and that index serves both as the position in
 * items and as the child index in the FlowLayout. This holds because labels are added in order
 * starting from zero. A long press selects one label. The more button selects every label and
 * swaps in the clear button. Tapping a selected label takes the delegate's long-click path, and
 * tapping an unselected one takes its click path.
 */
package com.qihoo.expressbrowser.browser.mso.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.mso.ThemeLinearLayout;
import com.qihoo.expressbrowser.browser.mso.hotword.FlowLayout;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;

import unnamed.Suggestion;
import unnamed.SuggestionDelegate;
import unnamed.SuggestionItemView;
import unnamed.StatisticsUtil;
import unnamed.ThemeManager;

public class SearchHistoryLayout extends ThemeLinearLayout implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Threshold for the header toggle in onClick. addItemViews applies its own literal 10.
	 */
	private final int maxVisibleCount = 10;
	/**
	 * True after expandItems. Collapse, clearSelection and the clear button set it back to false,
	 * and setItems re-applies it to freshly built labels.
	 */
	private boolean expanded = false;
	
	private Context context;
	private RelativeLayout headerLayout;        //历史搜索的标题栏
	private FlowLayout flowLayout;              //流式布局用来展示、管理历史搜索词
	private ImageView historyIcon;
	private ImageView moreButton;
	private TextView expandTitle;
    private TextView clearButton;
	private String historyType;
    // 选中的index
    private static int selectedIndex = -1;
    /**
     * Tags of the labels currently selected. They double as child indexes in flowLayout.
     */
    private ArrayList<Integer> selectedPositions;
	
	private ArrayList<Suggestion> items;

	public ArrayList<Suggestion> getSuggestionItems() {
		return this.items;
	}
	
	public SearchHistoryLayout(Context context) {
		super(context);
		init(context);
	}

	public SearchHistoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		selectedPositions = new ArrayList<Integer>();
        setOrientation(VERTICAL);
        View root = LayoutInflater.from(context).inflate(R.layout.browser_history_view, this);
		flowLayout = (FlowLayout) root.findViewById(R.id.history_info);
        expandTitle = (TextView) root.findViewById(R.id.mso_expand_history_title);
        headerLayout = (RelativeLayout) root.findViewById(R.id.layout_title);
        // A false tag means only the first ten labels are shown. updateToggleIcon reads this tag,
        // so it must be set before the call below.
        expandTitle.setTag(false);
        historyIcon = (ImageView) root.findViewById(R.id.icon_history);
        moreButton = (ImageView) root.findViewById(R.id.more_history_info);
        clearButton = (TextView) root.findViewById(R.id.clear_suggestion_items);
        moreButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        updateToggleIcon();   // 更新展开折叠按钮
		// Hidden until setItems receives at least one item.
		setVisibility(GONE);
	}

	public SuggestionDelegate suggestionDelegate;
	public void setSuggestionDelegate(SuggestionDelegate delegate) {
		this.suggestionDelegate = delegate;
	}

	/**
	 * 高度为所有子view高度之和
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// UNSPECIFIED, so each child takes its natural height. The sum is then forced as
		// an EXACTLY height, ignoring the parent's limit; children of 40 px and 200 px give 240
		// px.
		measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int mh = 0;
		for (int i = 0; i < getChildCount(); ++i) {
			View v = getChildAt(i);
			mh += v.getMeasuredHeight();
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY));
	}
	
	/*
	 * type: type_webpage
	 */
	public void setItems(ArrayList<Suggestion> items, String type, boolean isShowingAllItems) {
        // selectedIndex is static, so this resets it for every instance, not just this one.
        selectedIndex = -1;
		historyType = type;
		this.items = items;
		// A null list is treated the same as an empty one: the block is hidden and any selection
		// is dropped.
		int count = (items == null ? 0 : items.size());
		if (count > 0) {
				setVisibility(VISIBLE);
		        addItemViews(items, isShowingAllItems);
		        //如果是展开状态，重新展开一次
		        if (this.expanded) {
		        	// addItemViews built new, unselected labels, so calling expandItems again
		        	// re-selects all of them.
		        	expandItems();
		        }
		} else {
				setVisibility(GONE);
		        collapseItems();
		}
	}

	private void addItemViews(ArrayList<Suggestion> items,  boolean isShowingAllItems) {
		flowLayout.removeAllViews();
		int size = items.size();
		for(int i = 0; i < size; i++) {
			String text =items.get(i).getTitle();
			SuggestionItemView tv = new SuggestionItemView(context);          //new 一个label view
			tv.setSearchText(text, items.get(i).getType().isUrlType());
			tv.setTag(i);
			tv.setOnClickListener(this);
			tv.setOnLongClickListener(this);
			tv.setSuggestionDelegate(suggestionDelegate);
			// With 15 items and isShowingAllItems false, labels are built for all 15, but only
			// indexes 0 to 9 are added. With 8 items, all 8 are added.
			if (isShowingAllItems || (size <= 10) || (i < 10)) {	//显示全部label或者限制显示前10个
		        flowLayout.addView(tv);
			}
		}
		if (flowLayout.getParent() != null) {
			// The parent is asked to lay out again so the page height follows the new label count.
			flowLayout.getParent().requestLayout();	// 页面大小刷新
		}
	}
	private void expandItems() {
        selectedPositions.clear();
        moreButton.setVisibility(GONE);
        clearButton.setVisibility(VISIBLE);
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			flowLayout.getChildAt(i).setSelected(true);
            // After the loop, selectedIndex holds the tag of the last child.
            selectedIndex = (Integer) flowLayout.getChildAt(i).getTag();
            selectedPositions.add(selectedIndex);
		}
		expanded = true;
	}
    private void collapseItems() {
        moreButton.setVisibility(VISIBLE);
        clearButton.setVisibility(GONE);
        if (selectedIndex >= 0 || selectedPositions.size() > 0) {
            for(int i = 0; i < selectedPositions.size(); i++) {
                // This skips positions left over from a longer list. For example, with positions
                // [3, 12] and 10 children, only child 3 is deselected.
                if (selectedPositions.get(i) < flowLayout.getChildCount()) {
                    flowLayout.getChildAt(selectedPositions.get(i)).setSelected(false);
                }
            }
        }
        selectedPositions.clear();
        expanded = false;
    }

    public void clearSelection() {
        if (selectedIndex >= 0 || selectedPositions.size() > 0) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (selectedPositions.get(i) < flowLayout.getChildCount()) {
                    flowLayout.getChildAt(selectedPositions.get(i)).setSelected(false);
                }
            }
        }
        // Unlike collapseItems, this also resets the static selectedIndex.
        selectedIndex = -1;
        selectedPositions.clear();
        moreButton.setVisibility(VISIBLE);
        clearButton.setVisibility(GONE);
        expanded = false;
    }

    public boolean hasSelection() {
        if (selectedIndex >= 0 || selectedPositions.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
	public void onClick(View v) {
        if (R.id.more_history_info == v.getId()) {
			expandItems();
		} else if (R.id.clear_suggestion_items == v.getId()) {
            if (suggestionDelegate != null) {
                // This branch resets the selection state but does not touch labels or button
                // visibility. The delegate is expected to refresh the list.
                suggestionDelegate.onClearHistory();
            }
            selectedIndex = -1;
            selectedPositions.clear();
            expanded = false;
        } else if (v instanceof SuggestionItemView) {
			int position = (Integer) v.getTag();
            if (suggestionDelegate != null) {
				// A tap on an unselected label is an ordinary click. A tap on a selected label
				// goes to the long-click callback instead.
				if (!selectedPositions.contains(position)){
                    if (items != null) {
                        suggestionDelegate.onSuggestionClick(items.get(position), position);
                    }
                } else {
                    if (expanded) {
                        // In the all-selected state, only this position is dropped. Otherwise the
                        // single long-press selection is cleared entirely.
                        selectedPositions.remove(Integer.valueOf(position));
                    } else {
                        selectedPositions.clear();
                    }
                    if( items != null) {
                        suggestionDelegate.onSuggestionLongClick(items.get(position), position);
                    }
				}
			}
        } else if (R.id.layout_title == v.getId()) {
            ArrayList<Suggestion> items = getSuggestionItems();
            // The header click swaps between all labels and the first ten only when there are more
            // than ten items. For example, with 14 items and the tag false, setItems runs with
            // true, all 14 labels are shown, and the tag becomes true.
            if (items != null && items.size() > maxVisibleCount) {
            	if ((expandTitle.getTag() instanceof Boolean) && ((Boolean) expandTitle.getTag())) {
                	StatisticsUtil.trackEvent(getContext(), "pullup_search_history_dropdown");
                    setItems(items, "type_webpage", false);
                    expandTitle.setTag(false);
                } else {
                	StatisticsUtil.trackEvent(getContext(), "set_search_history_dropdown");
                    setItems(items, "type_webpage", true);
                    expandTitle.setTag(true);
                }
            	// 页面大小刷新
                if (flowLayout.getParent() != null) {
                	flowLayout.getParent().requestLayout();
                }
            } else {
            	// With ten items or fewer, the list is unchanged and only the tag, and so the
            	// icon, flips.
            	if ((expandTitle.getTag() instanceof Boolean) && ((Boolean) expandTitle.getTag())) {
            		expandTitle.setTag(false);
            	} else {
            		expandTitle.setTag(true);
            	}
            }
            updateToggleIcon();
        }
	}

	public boolean getHistoryTitleTag() {
		if (expandTitle.getTag() instanceof Boolean) {
			return (Boolean)expandTitle.getTag();
		} else {
			return false;
		}
	}
	
	private void updateToggleIcon() {
		// 修改切换图标
		if (expandTitle.getTag() instanceof Boolean && ((Boolean) expandTitle.getTag())) {
			if(ThemeManager.getInstance().isNightMode()) {
            	historyIcon.setImageResource(R.drawable.history_unfold_night);
            } else {
            	switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
    			case 1:
                	historyIcon.setImageResource(R.drawable.history_unfold);
    				break;
    			case 3:
                	historyIcon.setImageResource(R.drawable.history_unfold_jia);
    				break;
    			}
            }
		} else {
			if (ThemeManager.getInstance().isNightMode()) {
				 historyIcon.setImageResource(R.drawable.history_fold_night);
			} else {
            	switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
    			case 1:
                	historyIcon.setImageResource(R.drawable.history_fold);
    				break;
    			case 3:
                	historyIcon.setImageResource(R.drawable.history_fold_jia);
    				break;
    			}
			}
		}
	}
	
    @Override
    public boolean onLongClick(View v) {
        if (v instanceof SuggestionItemView) {
            v.setSelected(true);
            selectedIndex = (Integer) v.getTag();
            // Returning true consumes the long press, so the same press does not also trigger
            // onClick.
            selectedPositions.add(selectedIndex);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops every selection and shows the more button again, so the next attach
        // starts unselected.
        collapseItems();
        super.onDetachedFromWindow();
    }

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		// The toggle icon is refreshed first, using ThemeManager's state rather than curModel.
		updateToggleIcon();
		switch (curModel.getDisplayType()) {
			case 1:
				expandTitle.setTextColor(getResources().getColor(R.color.history_label_text_default));
				clearButton.setTextColor(getResources().getColor(R.color.history_label_text_default));
				moreButton.setImageResource(R.drawable.history_icon_default);
				break;
			case 3:
				expandTitle.setTextColor(getResources().getColor(R.color.history_label_text_jia));
				clearButton.setTextColor(getResources().getColor(R.color.history_label_text_default));
				moreButton.setImageResource(R.drawable.history_icon_jia);
				break;
			case 4:
				expandTitle.setTextColor(getResources().getColor(R.color.history_label_text_yexi));
				clearButton.setTextColor(getResources().getColor(R.color.popup_history_text_color_night));
				moreButton.setImageResource(R.drawable.history_icon_yexi);
				break;
		}
	}
}
