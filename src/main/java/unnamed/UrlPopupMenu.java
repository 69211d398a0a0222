package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The edit menu of the URL field (copy, cut, paste, paste and go...): one row per item. */
public class UrlPopupMenu extends PopupWindow {
    private final Context context;
    private final LinearLayout list;
    private MenuItemClickListener itemClickListener;
    private MenuDismissListener dismissListener;

    public UrlPopupMenu(Context context) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMenuDismissListener(MenuDismissListener listener) {
        dismissListener = listener;
    }

    /** Adds a row with the text textId; a click closes the menu and reports id. */
    public void addMenuItem(int textId, final int id) {
        TextView item = new TextView(context);
        item.setText(textId);
        item.setTextColor(Color.BLACK);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(id, null);
                }
            }
        });
        list.addView(item);
    }

    /** Shows the menu under anchor. */
    public void show(View anchor) {
        if (anchor.getWindowToken() != null && list.getChildCount() > 0) {
            showAsDropDown(anchor);
        }
    }
}
