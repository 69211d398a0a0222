/*
 * Renders ImageMenuPopup.items as rows inflated from a layout, reusing recycled views. Each row
 * shows the item's text, or its string resource when the text is null, coloured for day or night
 * mode, with an optional left icon. The row's tag holds its MenuItem and its click listener is the
 * popup, which is how a click reaches ImageMenuPopup.onClick.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for PopupMenu
 */
class PopupMenuAdapter extends BaseAdapter {
    final ImageMenuPopup menu;

    PopupMenuAdapter(ImageMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = menu.items.get(position);
        if (convertView == null) {
            convertView = View.inflate(menu.context, R.layout.image_popup_menu_item, null);
        }

        TextView label = (TextView) convertView.findViewById(R.id.news_save_to_album_menu_item_label);
        if (item.text != null) {
            label.setText(item.text);
        } else {
            label.setText(item.textResId);
        }
        label.setTextSize(12);
        if (ThemeManager.getInstance().isNightMode()) {
            label.setTextColor(menu.context.getResources().getColor(R.color.albums_menu_item_label_text_color_night));
        } else {
            label.setTextColor(menu.context.getResources().getColor(R.color.albums_menu_item_label_text_color));
        }
        // An icon id of 0 means no icon; the else branch also clears any icon and padding left on
        // a recycled view.
        if (item.iconResId != 0) {
            Drawable drawable = menu.context.getResources().getDrawable(item.iconResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            if (ThemeManager.getInstance().isNightMode()) {
                // Night mode draws the icon at alpha 0x85 (133 of 255); day mode sets full opacity
                // explicitly.
                drawable.setAlpha(0x85);
            } else {
                drawable.setAlpha(255);
            }
            label.setCompoundDrawables(drawable, null, null, null);
            label.setCompoundDrawablePadding((int) (menu.context.getResources().getDimension(R.dimen.save_to_album_list_menu_item_text_padding)));
        } else {
            label.setCompoundDrawables(null, null, null, null);
            label.setCompoundDrawablePadding(0);
        }

        convertView.setTag(item);
        convertView.setOnClickListener(menu);
        return convertView;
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
}
