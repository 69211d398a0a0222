/*
 * Builds a titled group of text rows for the network-state page. A layout is inflated that
 * supplies the title, a row container and a divider. Each row is a NetStateInfoRow added to the
 * container and also kept in a list, so clearRows can remove it later. Theme changes recolor the
 * title and divider and are passed on to each NetStateInfoRow child. The first colors come from
 * the page's night-mode flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.NetStatePage;

import java.util.ArrayList;

public class NetStateGroup extends LinearLayout implements ThemeChangeListener3 {
    TextView titleView;
    LinearLayout rowContainer;
    ArrayList<NetStateInfoRow> rows;
    Context context;
    View divider;
    final NetStatePage page;

    public NetStateGroup(NetStatePage page, Context context) {
        super(context);
        this.page = page;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.appcompat_layout_network_state_user_info_group, this);
        rows = new ArrayList<NetStateInfoRow>();
        rowContainer = (LinearLayout) findViewById(R.id.user_info_group_items_container);
        divider = findViewById(R.id.divider);
        titleView = (TextView) findViewById(R.id.user_info_group_title);
        titleView.setText("");
        // applyTheme uses titleView and divider, so it must run after both are looked up.
        applyTheme(NetStatePage.isNightMode(page));
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    private NetStateInfoRow createRow(String content) {
        NetStateInfoRow row = new NetStateInfoRow(page, context);
        row.setContent(content);
        rowContainer.addView(row);

        rows.add(row);
        return row;
    }

    /**
     * Clears every tracked row first, so the group ends up holding only this one row.
     */
    public NetStateInfoRow resetAndAddRow(String content) {
        clearRows();
        return addRow(content);
    }

    public NetStateInfoRow addRow(String content) {
        return createRow(content);
    }

    /**
     * Returns null and adds nothing when either part is null or empty. Otherwise the row reads
     * label, a full-width colon, then value, for example "Host：x".
     */
    public NetStateInfoRow addLabelRow(String label, String value) {
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(value)) {
            String content = label + "：" + value;
            return createRow(content);
        } else {
            return null;
        }
    }

    /**
     * Only the view is removed. The row stays in the tracked list, so a later clearRows calls
     * removeView on it again.
     */
    public void removeRow(NetStateInfoRow row) {
        if (row != null) {
            rowContainer.removeView(row);
        }
    }

    public void clearRows() {
        if (rows != null && rows.size() > 0) {
            for (NetStateInfoRow row : rows) {
                removeRow(row);
            }
            rows.clear();
        }
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        applyTheme(curModel.isNightTheme());
        // Walks the container's current children rather than the rows list, so rows already
        // removed through removeRow get no theme update.
        if (rowContainer.getChildCount() > 0) {
            for (int i = 0; i < rowContainer.getChildCount(); i++) {
                View v = rowContainer.getChildAt(i);
                if (v instanceof NetStateInfoRow) {
                    ((NetStateInfoRow) v).onThemeChanged(curModel);
                }
            }
        }
    }

    /**
     * Shared by construction and theme changes. It picks the night or day color resources for the
     * title text and the divider background.
     */
    private void applyTheme(boolean isNight) {
        titleView.setTextColor(getResources().getColor(isNight ? R.color.night_mode_text_c5_color : R.color.text_c5_color));
        divider.setBackgroundResource(isNight ? R.color.night_page_divider : R.color.page_divider);
    }
}
