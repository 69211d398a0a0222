/*
 * Keeps the views of one themed list row and restyles them on theme change. The night theme uses
 * night drawables and colors and darkens the icon with a gray multiply filter, while display types
 * 1 and 3 use their own resources and clear that filter. Other display types in day mode leave the
 * views unchanged.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * All six view fields must be assigned before onThemeChanged runs, since each branch dereferences
 * most of them.
 */
class ThemedItemHolder implements ThemeChangeListener3 {
    View headerView;
    ToggleButton modeToggle;
    ImageView iconView;
    TextView titleView;
    ImageView arrowIcon;
    View divider;

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        if (curModel.isNightTheme()) {
            modeToggle.setBackgroundResource(R.drawable.checkbox_night);
            headerView.setBackgroundResource(R.drawable.list_item_ns);
            titleView.setTextColor(AppContext.context.getResources().getColor(R.color.setting_list_preference_title_color_night));
            // Multiplying by gray darkens the icon; the day branches clear the filter so it does
            // not carry over after switching back.
            iconView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            arrowIcon.setImageResource(R.drawable.drawable_7f0201a5);
            divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.setting_list_preference_line_color_night));
        } else {
            // Only display types 1 and 3 are restyled here.
            switch (curModel.getDisplayType()) {
                case 1: {
                    modeToggle.setBackgroundResource(R.drawable.checkbox);
                    headerView.setBackgroundResource(R.drawable.list_item_ds);
                    titleView.setTextColor(AppContext.context.getResources().getColor(R.color.setting_list_preference_title_color));
                    iconView.clearColorFilter();
                    arrowIcon.setImageResource(R.drawable.drawable_7f0201a4);
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.color_7f0e01f9));
                    break;
                }

                case 3: {
                    modeToggle.setBackgroundResource(R.drawable.checkbox_theme);
                    headerView.setBackgroundResource(R.drawable.drawable_7f0202a8);
                    titleView.setTextColor(AppContext.context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    iconView.clearColorFilter();
                    arrowIcon.setImageResource(R.drawable.drawable_7f0201a6);
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.setting_list_preference_line_color_theme));
                    break;
                }
            }
        }
    }
}
