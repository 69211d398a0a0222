package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Lets the user limit the search results to a time span; the choice goes to the filter listener. */
public class SearchFilterPopup extends ConfirmDialog {
    /** The spans, in the order of SearchAdvType's codes 0 to 4. */
    private static final String[] OPTIONS = {"全部时间", "一天内", "一周内", "一月内", "一年内"};

    private FilterCallback listener;

    public SearchFilterPopup(Context context) {
        super(context);
        setTitle("筛选");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < OPTIONS.length; i++) {
            final int code = i;
            TextView item = new TextView(context);
            item.setText(OPTIONS[i]);
            item.setTextColor(Color.DKGRAY);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onFilterSelected(code, OPTIONS[code]);
                    }
                }
            });
            list.addView(item);
        }
        setCustomView(list);
    }

    public void setFilterListener(FilterCallback listener) {
        this.listener = listener;
    }
}
