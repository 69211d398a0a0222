/*
 * Shows a titled block of hot search words. Callers push server data in through the static
 * bindData, and applyData decides whether the block is shown. fillWords rebuilds the FlowLayout
 * with one SuggestionItemView per non-empty word, each wired to a HotWordClickListener that
 * carries the delegate and the status string. loadHotWords starts a fetch through HotWordLoader
 * with a HotWordHandler bound to the main looper and to this container. The view starts hidden,
 * its text colours follow the theme's display type, and the attached flag read by isAttached
 * tracks window attachment.
 */
package com.qihoo.expressbrowser.browser.mso.hotword;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.mso.ThemeRelativeLayout;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;

import unnamed.SuggestionDelegate;
import unnamed.SuggestionItemView;
import unnamed.HotWordClickListener;
import unnamed.HotWordHandler;
import unnamed.HotWordLoader;
import unnamed.TabManager;
import unnamed.StatisticsReporter;
import unnamed.UrlUtils;

/**
 * 热词展示控件
 */
public class HotWordContainer extends ThemeRelativeLayout implements View.OnClickListener {

    /**
     * 标题控件
     */
    private TextView titleView;

    /**
     * Clickable label handled in onClick.
     */
    private TextView moreView;

    /**
     * 热词控件
     */
    private FlowLayout flowLayout;


    private SuggestionDelegate callback;

    /**
     * Used to create the item views in fillWords.
     */
    private Context context;

    /** Whether is attachted to window */
    private boolean attached;

    /**
     * 绑定数据
     */
    public static void bindData(HotWordContainer container,
                                ArrayList<WebHotWordModel.WebDataItem> data, Context cxt,
                                SuggestionDelegate callback, String status) {
        // The status argument arrives in applyData as the hotword string handed to each click
        // listener.
        container.applyData(data, cxt, callback, status);
    }

    public static boolean isAttached(HotWordContainer container) {
        return container.attached;
    }

    public HotWordContainer(Context context) {
        super(context);
        initViews(context);
    }

    public HotWordContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {

        // Inflating with this as root attaches the layout's views to this container and returns
        // this container, so the lookups below search its own children.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_7f040089, this);

        this.context = context;
        titleView = (TextView) view.findViewById(R.id.title);
        moreView = (TextView) view.findViewById(R.id.more_hot_word);
        moreView.setOnClickListener(this);
        flowLayout = (com.qihoo.expressbrowser.browser.mso.hotword.FlowLayout) view
                .findViewById(R.id.flow_layout);

        // Stays hidden until applyData finds at least one word list.
        setVisibility(View.GONE);
    }


    private void applyData(ArrayList<WebHotWordModel.WebDataItem> data, Context context,
                           SuggestionDelegate callback, String hotword) {
        // Only the first WebDataItem is used; the block is hidden when data is null or empty, or
        // when that first item's list is null or empty.
        if (data == null || data.size() == 0) {
            setVisibility(View.GONE);
        } else if (data != null && data.size() != 0
                && data.get(0).getList() == null
                || data != null && data.size() != 0
                && data.get(0).getList().size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Becomes visible before filling, even if every word later turns out to be empty.
            fillWords(data.get(0).getList(), callback, hotword);
        }
    }


    /**
     * 填充搜索词
     */
    private void fillWords(ArrayList<WebHotWordModel.WebListDataItem> data, SuggestionDelegate callback, String hotword) {
        // Clears the previous words first, so binding again replaces them instead of appending
        // duplicates.
        flowLayout.removeAllViews();
        int size = data.size();
        for (int i = 0; i < size; i++) {

            final String text = data.get(i).getWord();
            View view;
            // Null or empty words are skipped, so there may be fewer views than list entries.
            if (!TextUtils.isEmpty(text)) {
                view = new SuggestionItemView(context);
                ((SuggestionItemView) view).setActionText(text, false);
                // The word is stored as the view's tag.
                view.setTag(text);
                view.setOnClickListener(new HotWordClickListener(this, callback, hotword));
                flowLayout.addView(view);
            }
        }
        // Asks the flow layout's parent to lay out again, so the new rows are measured.
        if (flowLayout.getParent() != null) {
            flowLayout.getParent().requestLayout();
        }
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * 加载热词
     */
    public void loadHotWords(SuggestionDelegate callback, boolean reload) {

        // A null callback starts no load and leaves the stored callback unchanged.
        if (callback != null) {
            this.callback = callback;
            // The reload flag is passed to HotWordLoader unchanged.
            HotWordLoader.loadHotWords(this.getContext(), new HotWordHandler(this,
                    Looper.getMainLooper(), callback), reload);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set here and cleared on detach, so isAttached reflects the current window state.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onThemeChanged(ThemeModel theme) {
        // Display types other than 1, 3 and 4 leave both text colours as they were.
        switch (theme.getDisplayType()) {
            case 1:
                titleView.setTextColor(getResources().getColor(
                        R.color.g4_2_d));
                moreView.setTextColor(getResources().getColor(
                        R.color.g4_2_d));
                break;
            case 3:
                titleView.setTextColor(getResources().getColor(
                        R.color.g4_2_p));
                moreView.setTextColor(getResources().getColor(
                        R.color.g4_2_p));
                break;
            case 4:
                titleView.setTextColor(getResources().getColor(
                        R.color.g4_2_n));
                moreView.setTextColor(getResources().getColor(
                        R.color.g4_2_n));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more label has a branch; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.more_hot_word:
                // The statistics event is recorded before the hot list page opens in a tab.
                StatisticsReporter.trackEvent(getContext(),
                        "set_hot_search_more");

                String hotSearchUrl = UrlUtils
                        .fixScheme("http://hotwords.example/lite-browser-hot-list?src=basesearch_hot_index#type=news");
                TabManager.getInstance().openUrl(hotSearchUrl, false);
                break;
            default:
                break;
        }
    }
}
