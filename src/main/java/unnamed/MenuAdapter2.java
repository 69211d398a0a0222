/*
 * Adapts the popup's items list to list rows, reading the list live so that count, items and rows
 * match its current contents.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class MenuAdapter2 extends BaseAdapter {
    MenuAdapter2(ContextMenuPopup contextMenuPopup) {
        super();
        menu = contextMenuPopup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem3 item = menu.items.get(position);
        View result = convertView;
        // A recycled row is reused as is; only its text, size, color and background are reset
        // below.
        if(convertView == null) {
            result = menu.inflater.inflate(LayoutIds2.newssdk_browser_pop_item, null);
        }

        TextView view = (TextView) result.findViewById(ResourceIds3.text);
        view.setText(item.textResId);
        view.setTextSize(17.0F);
        // The theme is checked per row from the popup's webInfoData, choosing the night or day
        // text color and row background.
        boolean isNightMode = ThemeManager2.isNightMode(menu.webInfoData);
        if (isNightMode) {
            view.setTextColor(menu.context.getResources().getColor(ColorResIds.newssdk_menu_item_text_night));
            view.setBackgroundResource(DrawableResources2.newssdk_menu_item_bg_night);
        } else {
            view.setTextColor(menu.context.getResources().getColor(ColorResIds.newssdk_menu_item_text));
            view.setBackgroundResource(DrawableResources2.newssdk_menu_item_bg);
        }

        // The tag carries the item so the popup's onClick can read its action id; the click
        // listener is the popup itself.
        result.setTag(item);
        result.setOnClickListener(menu);
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return menu.items.get(position);
    }

    @Override
    public int getCount() {
        return menu.items.size();
    }

    final ContextMenuPopup menu;
}
