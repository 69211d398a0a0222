/*
 * List adapter for a folder picker that draws each node as an indented row with a title, an icon
 * and a marker. The marker shows on the row whose record id equals the default checked id, or on
 * the root row when that id is 0. Rendering records that row's position as a side effect. setItems
 * picks the root by the smallest numeric node type. Each row's check area forwards its clicks to
 * the list's item click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.Collections;

public class FavoritesFolderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Record id whose row gets the marker; 0 selects the root row instead.
     */
    private int defaultCheckedId = 0;
    /**
     * Written only inside getView, so it holds the marked row's position once that row has been
     * drawn, and 0 before then.
     */
    private int checkedPosition = 0;
    /**
     * Type string of the root node, kept from the last non-null setItems call.
     */
    private String rootId = "0";
    private ArrayList<FavoriteNodeWrapper> items = new ArrayList<FavoriteNodeWrapper>();
    private boolean editMode;

    public FavoritesFolderAdapter(Context context) {
        this.context = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setDefaultCheckedId(int id) {
        defaultCheckedId = id;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setItems(ArrayList<FavoriteNodeWrapper> items) {
        // Passing null empties the current list in place and leaves rootId unchanged.
        if (items == null) {
            this.items.clear();
        } else {
            // The caller's list is kept by reference, so later changes to it show up in the
            // adapter.
            this.items = items;
            // Each type string is parsed as an integer. An empty list makes Collections.min throw
            // NoSuchElementException, so pass null to clear. For example, with types "0", "3" and
            // "7", rootId becomes "0".
            FavoriteNodeWrapper rootNode = Collections.min(items, new IdComparator(this));
            rootId = rootNode.getType();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public FavoriteNodeWrapper getFavoriteAt(int pos) {
        // Returns null only for a null or empty list; any other index goes straight to get.
        return items != null && items.size() > 0 ? items.get(pos) : null;
    }

    @Override
    public Object getItem(int position) {
        return getFavoriteAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder2 holder;
        // A recycled view without a holder tag is treated as new and inflated again.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_7f04006d,
                    null);
            holder = new ViewHolder2();
            holder.container = view.findViewById(R.id.move_item_edit_container);
            holder.checkArea = view.findViewById(R.id.move_item_move_container);
            holder.icon = (ImageView) view.findViewById(R.id.move_item_tag_icon);
            holder.titleView = (TextView) view.findViewById(R.id.favorite_folder_title);
            holder.defaultMarker = (TextView) view.findViewById(R.id.selected_marker);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        RecordInfo info;
        FavoriteNodeWrapper node = getFavoriteAt(position);
        if (node == null) {
            view = null;
        } else {
            // The node's order value is used as its nesting depth for the left margin.
            int indent = node.getOrder();
            boolean isRootFolder = false;
            info = node.getSource();
            // Only the root entry comes without a source record.
            if (info == null) {
                // A node without a source record counts as the root only when its type equals
                // rootId; any other such node gets a null row.
                if (node.getType().equals(rootId)) {
                    isRootFolder = true;
                } else {
                    view = null;
                    return view;
                }
            } else {
                isRootFolder = false;
            }

            // For example, with defaultCheckedId 0 only the root row shows the marker; with 12,
            // only the row whose record id is 12 does.
            if (isRootFolder == false) {
                if (info.getId() == defaultCheckedId) {
                    holder.defaultMarker.setVisibility(View.VISIBLE);
                    checkedPosition = position;
                } else {
                    holder.defaultMarker.setVisibility(View.GONE);
                }
            } else {
                if (defaultCheckedId == 0) {
                    holder.defaultMarker.setVisibility(View.VISIBLE);
                    checkedPosition = position;
                } else {
                    holder.defaultMarker.setVisibility(View.GONE);
                }
            }
            AppLogger.verboseFormatted("FavoritesFolderAdapter", "pos =" + position + " defaultCheckedId=" + defaultCheckedId + " checkedPosition="
                    + checkedPosition, new Object[0]);

            setIndent(holder.checkArea, indent);

            holder.container.setClickable(true);

            // Edit mode uses fixed colors and drawables. Otherwise, a theme with display type 3
            // gets a transparent background and white title text, and any other type gets the
            // normal background.
            if (editMode) {
                holder.container.setBackgroundResource(R.drawable.list_item_ns);
                holder.titleView.setTextColor(context.getResources().getColor(
                        R.color.custom_dialog_content_text));
                holder.defaultMarker
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_7f0201b8, 0, 0, 0);
            } else {
                ThemeModel theme = ThemeManager.getInstance().getCurrentTheme();
                holder.defaultMarker
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_7f0201b7, 0, 0, 0);
                switch (theme.getDisplayType()) {
                case 3:
                    holder.container.setBackgroundResource(R.color.transparent);
                    holder.titleView.setTextColor(Color.WHITE);
                    break;
                default:
                    holder.container.setBackgroundResource(R.drawable.drawable_7f0205c7);
                    holder.titleView.setTextColor(context.getResources().getColor(
                            R.color.custom_dialog_content_text));
                    break;
                }
            }
            holder.icon.setImageResource(editMode ? R.drawable.drawable_7f0201aa
                    : R.drawable.drawable_7f0201a9);

            // The root takes its title from the node itself; other rows take the record title,
            // shown as an empty string when it is null or empty.
            if (isRootFolder) {
                holder.titleView.setText(node.getTitle());
            } else {
                holder.titleView.setText(!TextUtils.isEmpty(info.getTitle()) ? info.getTitle()
                        : "");
            }

            // Clicks on the check area reach the list's item click listener with the row position
            // as both position and id, and with the marker view as the view.
            holder.checkArea.setOnClickListener(new ForwardingClickListener(this, (AdapterView) parent,
                    holder.defaultMarker, position, position));
        }

        return view;
    }

    /**
     * Sets the left margin to (indent + 1) times one dimension step, keeping the other margins.
     * For example, an indent of 2 gives three steps. A negative indent leaves the layout alone. If
     * the view has no layout params, new match-parent LinearLayout params are made.
     */
    private void setIndent(View container, int indent) {
        if (indent >= 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container
                    .getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.setMargins(
                    (indent + 1)
                            * context.getResources().getDimensionPixelSize(2131427458),
                    params.topMargin, params.rightMargin, params.bottomMargin);
            container.setLayoutParams(params);
        }
    }

}
