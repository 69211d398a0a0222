/*
 * Binds the popup's items list to menu rows: each row shows its item's label, is styled for day or
 * night mode, carries its MenuItem2 as tag and sends clicks to the popup.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 弹出菜单Adapter
 */
class MenuAdapter extends BaseAdapter {
    final MenuPopup popup;

    MenuAdapter(MenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem2 m = popup.items.get(position);
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; recycled rows get all of
            // their text and styling set again below.
            convertView = popup.inflater.inflate(R.layout.option_menu_item2, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.menuTV);
        // label is passed to setText(int), so it is read as a string resource id.
        textView.setText(m.label);
        textView.setTextSize(16);
        if (ThemeManager.getInstance().isNightMode()) {
            textView.setTextColor(popup.context.getResources().getColor(R.color.night_menu_item));
            textView.setBackgroundResource(R.drawable.menubgdrawable_item_dark);
        } else {
            textView.setTextColor(popup.context.getResources().getColor(R.color.day_menu_item));
            textView.setBackgroundResource(R.drawable.menu_item_selector);
        }
        // MenuPopup.onClick reads this tag to get the tapped item's value.
        convertView.setTag(m);
        convertView.setOnClickListener(popup);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return popup.items.get(position);
    }

    @Override
    public int getCount() {
        return popup.items.size();
    }
}
