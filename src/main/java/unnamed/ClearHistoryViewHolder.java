/*
 * View holder for the single clear-history footer row, which is a bare TextView. It wires the
 * click that opens the clear dialog once at construction and restyles the row for night mode or
 * the current theme on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

class ClearHistoryViewHolder
        extends RecyclerHolder
{

    TextView titleView;
    final SearchHistoryAdapter adapter;

    ClearHistoryViewHolder(SearchHistoryAdapter adapter,View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        // The adapter creates the footer item as a plain TextView, so the item view itself is
        // cast.
        titleView = (TextView)itemView;
        // The click listener is attached once here, while the touch listener is replaced on each
        // bind through setTouchListener.
        titleView.setOnClickListener(new ClearHistoryClickListener(this, adapter));
    }

    public void applyTheme(boolean nightMode)
    {
        if (nightMode)
        {
            titleView.setBackgroundResource(R.drawable.selector_list_item_dark);
            titleView.setTextColor(adapter.context.getResources().getColor(R.color.text_dark_enable));
        } else
        {
            // Display types 1 and 3 pick a background; any other type keeps the current background
            // but still gets the blue text.
            int type = ThemeManager.getInstance().getCurrentTheme().getDisplayType();
            if (type == 1)
            {
                titleView.setBackgroundResource(R.drawable.selector_list_item);
            } else
            if (type == 3)
            {
                titleView.setBackgroundResource(R.drawable.selector_browser_popup_list_item_new);
            }
            titleView.setTextColor(adapter.context.getResources().getColor(R.color.text_blue));
        }
    }

    public void setTouchListener(CreditCallback selectionListener)
    {
        itemView.setOnTouchListener(new ClearHistoryTouchListener(this, selectionListener));
    }
}
