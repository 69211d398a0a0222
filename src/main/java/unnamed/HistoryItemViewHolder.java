/*
 * View holder for one search history row: it styles the row, picks an icon and subtitle by
 * suggestion type, and wires click, touch and arrow listeners that all report to one shared
 * callback. setSelected must run before bind, because the icon choice in bind reads the selected
 * flag and theme type that setSelected stores; SearchHistoryAdapter calls them in that order on
 * each bind. Tags and listeners are replaced on every bind because a recycled holder shows a
 * different suggestion each time.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

public class HistoryItemViewHolder
        extends RecyclerHolder
{

    Context context;
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    ImageView arrowView;
    /**
     * Display type cached by setSelected; only types 1 and 3 get their own styling here.
     */
    int themeType;
    View container;
    /**
     * The adapter sets this from its night-mode flag, not from a user selection.
     */
    boolean selected;

    public HistoryItemViewHolder(View itemView)
    {
        super(itemView);
        context = itemView.getContext();
        // The container, not the item view root, carries the suggestion tag and receives clicks
        // and touches.
        container = itemView.findViewById(R.id.suggest_container);
        titleView = (TextView)itemView.findViewById(R.id.tv_suggest);
        subtitleView = (TextView)itemView.findViewById(R.id.tv_url);
        iconView = (ImageView)itemView.findViewById(R.id.iv_suggest);
        arrowView = (ImageView)itemView.findViewById(R.id.iv_arrow);
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        // Re-read on every call, so a recycled row follows the theme that is current now.
        themeType = ThemeManager.getInstance().getCurrentTheme().getDisplayType();
        // The selected (night) styling wins over the theme type; for display types other than 1
        // and 3 the row keeps its previous background and colors.
        if (selected)
        {
            container.setBackgroundResource(R.drawable.selector_list_item_dark);
            titleView.setTextColor(context.getResources().getColor(R.color.text_dark_normal));
            subtitleView.setTextColor(context.getResources().getColor(R.color.text_gray));
            arrowView.setImageResource(R.drawable.browser_popup_arrow_up_night);
        } else
        if (themeType == 1)
        {
            container.setBackgroundResource(R.drawable.selector_list_item);
            titleView.setTextColor(context.getResources().getColor(R.color.text_dark_title));
            subtitleView.setTextColor(context.getResources().getColor(R.color.text_gray));
            arrowView.setImageResource(R.drawable.browser_popup_arrow_up_new);
        } else
        if (themeType == 3)
        {
            container.setBackgroundResource(R.drawable.selector_browser_popup_list_item_new);
            titleView.setTextColor(context.getResources().getColor(R.color.color_main_gray));
            subtitleView.setTextColor(context.getResources().getColor(R.color.color_url_gray));
            arrowView.setImageResource(R.drawable.browser_popup_arrow_up_message);
        }
    }

    public void bind(Suggestion item, CreditCallback listener)
    {
        bindContent(item);
        bindListeners(item, listener);
    }

    private void bindListeners(Suggestion item, CreditCallback listener)
    {
        // Two tags: the container's keyed tag is read by HistoryItemClickListener, the arrow's
        // plain tag by HistoryItemArrowClickListener.
        container.setTag(R.id.tag_suggestion, item);
        arrowView.setTag(item);
        // New listener objects on each bind, all sharing the same callback, which may be null.
        container.setOnClickListener(new HistoryItemClickListener(this, listener));
        container.setOnTouchListener(new HistoryItemTouchListener(this, listener));
        arrowView.setOnClickListener(new HistoryItemArrowClickListener(this, listener));
    }

    private void bindContent(Suggestion item)
    {
        // The suggestion type must not be null here, or this call throws.
        if (item.getType().isSearchType())
        {
            // Same order as setSelected: night icon first, then theme 1, then theme 3; other
            // display types keep the previous icon.
            if (selected)
            {
                iconView.setImageResource(R.drawable.browser_popup_seach_night);
            } else
            if (themeType == 1)
            {
                iconView.setImageResource(R.drawable.browser_popup_seach);
            } else
            if (themeType == 3)
            {
                iconView.setImageResource(R.drawable.browser_popup_seach_message);
            }
            titleView.setText(item.getTitle());
            // A search entry shows only its query, so the subtitle is hidden.
            subtitleView.setVisibility(View.GONE);
        } else
        if (item.getType() == SuggestionType.URL_WHAT_YOU_TYPED)
        {
            if (selected)
            {
                iconView.setImageResource(R.drawable.browser_popup_url_night);
            } else
            if (themeType == 1)
            {
                iconView.setImageResource(R.drawable.browser_popup_url);
            } else
            if (themeType == 3)
            {
                iconView.setImageResource(R.drawable.browser_popup_url_message);
            }
            titleView.setText(item.getTitle());
            subtitleView.setVisibility(View.GONE);
        } else
        if (item.getType().isUrlType() || item.getType().isHistoryUrlSuggest())
        {
            if (selected)
            {
                iconView.setImageResource(R.drawable.browser_popup_url_night);
            } else
            if (themeType == 1)
            {
                iconView.setImageResource(R.drawable.browser_popup_url);
            } else
            if (themeType == 3)
            {
                iconView.setImageResource(R.drawable.browser_popup_url_message);
            }
            titleView.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getDisplayOrUrl()))
            {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(item.getDisplayOrUrl());
            } else
            {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }
}
