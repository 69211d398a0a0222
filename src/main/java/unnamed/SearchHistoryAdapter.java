/*
 * RecyclerView adapter for the search history list: one row per suggestion, followed by a single
 * footer row for clearing. Loading and clearing run as tasks on the logic pool and return through
 * setItems on the main thread. The selection callback and night-mode flag are stored here and
 * handed to each holder at bind time, so a theme change shows only once rows are rebound.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerAdapter<RecyclerHolder>
        implements ThemeChangeListener3
{

    /**
     * An empty list means no rows at all, not even the footer.
     */
    private ArrayList<Suggestion> items;
    private CreditCallback selectionListener;
    private boolean nightMode;
    Context context;

    public SearchHistoryAdapter(Context context)
    {
        items = new ArrayList<>();
        this.context = context;
    }

    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerHolder viewHolder = null;
        View v;
        // 256 is the history row type and 512 the footer; any other type yields a null holder.
        if (viewType == 256)
        {
            v = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            viewHolder = new HistoryItemViewHolder(v);
        } else if (viewType == 512)
        {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
            tv.setGravity(Gravity.CENTER);
            // The footer is full width and 48 dp tall.
            tv.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, DisplayUtil.dpToPx(context, 48F)));
            viewHolder = new ClearHistoryViewHolder(this, tv);
        }
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerHolder holder, int position)
    {
        if (holder != null)
        {
            int type = holder.getItemViewType();
            if (type == 256)
            {
                Suggestion item = items.get(position);
                HistoryItemViewHolder historyHolder = (HistoryItemViewHolder)holder;
                // Applied before bind, because bind reads the selected flag and theme type that
                // setSelected stores.
                historyHolder.setSelected(nightMode);
                historyHolder.bind(item, selectionListener);
            } else
            if (type == 512)
            {
                ClearHistoryViewHolder clearHolder = (ClearHistoryViewHolder)holder;
                clearHolder.applyTheme(nightMode);
                clearHolder.setTouchListener(selectionListener);
                clearHolder.titleView.setText(R.string.clear_search_history);
            }
        }
    }

    public int getItemCount()
    {
        // Example: 3 suggestions give 4 rows, the last being the clear footer; 0 suggestions give
        // 0 rows.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    public void setItems(ArrayList<Suggestion> items)
    {
        if (items == null || items.isEmpty())
        {
            // Clears the held list in place, which may be a list a caller passed in earlier.
            this.items.clear();
            notifyDataSetChanged();
        } else
        {
            // Keeps the caller's list itself rather than a copy, so later changes to that list
            // appear here.
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public int getItemViewType(int position)
    {
        // With 3 suggestions the count is 4: positions 0 to 2 map to 256, position 3 maps to 512,
        // and anything else falls back to the superclass.
        return position >= 0 && position < getItemCount() - 1 ? 256 : position == getItemCount() - 1 ? 512 : super.getItemViewType(position);
    }

    public void loadHistory(int limit)
    {
        // The task receives the application context rather than the adapter's own context.
        Context c = context.getApplicationContext();
        ThreadPoolManager.getInstance().postLogic(new HistoryLoadTask(this, c, limit));
    }

    public void clearHistory()
    {
        Context c = context.getApplicationContext();
        ThreadPoolManager.getInstance().postLogic(new HistoryClearTask(this, c));
    }

    final void showClearDialog()
    {
        DialogUtil.showClearSearchHistoryDialog(context, new ClearHistoryDialogListener(this));
    }

    public void setListener(CreditCallback selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    public void onThemeChanged(ThemeModel curModel)
    {
        // Only stores the flag; rows pick it up on their next bind.
        nightMode = curModel.isNightTheme();
    }
}
