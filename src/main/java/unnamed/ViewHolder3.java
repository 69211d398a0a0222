/*
 * Caches a file-list row's child views and stores itself as the row's tag so
 * FileListAdapter.getView can reuse it. On creation it colors the row for the current theme:
 * transparent-theme resources take priority, and otherwise day or night ones are used.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder3 {
    final FileListAdapter adapter;
    View itemView;
    ImageView iconView;
    TextView nameView;
    TextView folderNameView;
    View folderIcon;
    TextView sizeView;
    TextView dateView;
    View fileBackground;
    boolean recycled;

    ViewHolder3(FileListAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
        // Must be set before any reuse, because getView casts a recycled view's tag back to this
        // holder.
        this.itemView.setTag(this);
        this.iconView = (ImageView) this.itemView.findViewById(R.id.icon);
        this.nameView = (TextView) this.itemView.findViewById(R.id.name);
        this.folderNameView = (TextView) this.itemView.findViewById(R.id.m7_name_folder);
        this.sizeView = (TextView) this.itemView.findViewById(R.id.size);
        this.dateView = (TextView) this.itemView.findViewById(R.id.date);
        this.fileBackground = this.itemView.findViewById(R.id.m7_file_item_bg);
        this.folderIcon = this.itemView.findViewById(R.id.m7_folder_icon_logo);
        // Reads night mode from ThemeManager at creation; existing rows keep their colors until
        // applyTheme runs again.
        applyTheme(ThemeManager.getInstance().isNightMode());
    }

    public void applyTheme(boolean nightMode) {
        // Skipped when the adapter has no context. The transparent branch does not use the
        // nightMode argument.
        if (adapter.context != null) {
        	if (ThemeManager.getInstance().isTransparentTheme()) {
        		itemView.setBackgroundResource(R.drawable.file_list_item_main_bg_trans);
                int color = adapter.context.getResources().getColor(R.color.m7_folder_text_bg_trans);
                folderNameView.setTextColor(color);
                folderIcon.setBackgroundResource(R.drawable.m7_folder_icon_logo);
        	} else {
	            int color = adapter.context.getResources().getColor(nightMode ? R.color.m7_file_list_secondary_text_color_night : R.color.m7_file_list_secondary_text_color);
	            folderNameView.setTextColor(color);
	            itemView.setBackgroundResource(nightMode ? R.drawable.file_list_item_main_bg_night : R.drawable.file_list_item_main_bg);
	            folderIcon.setBackgroundResource(nightMode ? R.drawable.m7_folder_icon_logo_night : R.drawable.m7_folder_icon_logo_day);
        	}
        }
    }
}
