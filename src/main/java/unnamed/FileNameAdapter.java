/*
 * List adapter that shows each string of a list as one themed row. getView recycles rows through
 * ViewHolder tags and applies the theme colors again on every bind, so reused rows always match
 * the current theme. A null list behaves as an empty one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class FileNameAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;

    public FileNameAdapter(Context context, List<String> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing.
        return this.items == null ? 0 : this.items.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the same string as getItemText.
        return ((Object)this.getItemText(position));
    }

    public String getItemText(int position) {
        // With a null list this returns the empty string. With a list, a position out of range
        // throws from List.get.
        return this.items == null ? "" : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered.
        return ((long)position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // New rows inflate the layout once and cache their two child views in a ViewHolder set as
        // the tag. Recycled rows read that holder back instead of calling findViewById.
        if(convertView == null) {
            holder = new ViewHolder(this);
            view = View.inflate(this.context, R.layout.layout_7f04005b, null);
            holder.nameView = (TextView) view.findViewById(R.id.id_7f100297);
            holder.divider = view.findViewById(R.id.id_7f100298);
            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder)convertView.getTag();
        }

        // Night mode is tested first and wins over the theme type. Theme type 3 uses transparent
        // backgrounds with white text; every other type uses the default colors.
        if(ThemeManager.getInstance().isNightMode()) {
            view.setBackgroundColor(this.context.getResources().getColor(R.color.color_7f0e0075));
            holder.divider.setBackgroundResource(R.drawable.drawable_7f02010b);
            holder.nameView.setBackgroundColor(this.context.getResources().getColor(R.color.color_7f0e0075));
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.setting_list_preference_title_color_night));
        }
        else {
            switch(ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                case 3: {
                    view.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
                    holder.divider.setBackgroundResource(R.drawable.drawable_7f02010c);
                    holder.nameView.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
                    holder.nameView.setTextColor(this.context.getResources().getColor(R.color.white));
                    break;
                }
                default: {
                    view.setBackgroundColor(this.context.getResources().getColor(R.color.color_7f0e0170));
                    holder.divider.setBackgroundResource(R.drawable.drawable_7f02010a);
                    holder.nameView.setBackgroundColor(this.context.getResources().getColor(R.color.color_7f0e0170));
                    holder.nameView.setTextColor(this.context.getResources().getColor(R.color.setting_list_preference_title_color));
                    break;
                }
            }
        }

        holder.nameView.setText(this.getItemText(position));
        return view;
    }
}
