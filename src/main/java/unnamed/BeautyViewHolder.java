/*
 * Holds the views of a "beauty" row and restyles them for a ThemeModel. FeedAdapter.getView fills
 * the fields when it inflates the row and calls onThemeChanged once with the current theme before
 * storing the holder as the row's tag.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

class BeautyViewHolder implements ThemeChangeListener3 {

    View background;
    ToggleButton toggle;
    ImageView icon;
    View divider;
    @Override
    public void onThemeChanged(ThemeModel model) {

        // Night theme is tested first, so it overrides whatever display type the model reports.
        if(model.isNightTheme()){
            toggle.setBackgroundResource(R.drawable.mutichoice_night);
            // On the first bind, FeedAdapter.loadImage then replaces this image with its own
            // placeholder or the loaded bitmap.
            icon.setImageResource(R.drawable.default_bg_night);
            // Multiplying by gray dims the icon at night; the day branches clear the filter, so
            // restyling out of night theme does not leave the icon dark.
            icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

            background.setBackgroundResource(R.drawable.item_selector_white_night);
            divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_default_night));
        }else {
            // Only display types 3 and 1 have a branch; any other value leaves the styles already
            // set on these views.
            switch (model.getDisplayType()) {
                case 3:
                    toggle.setBackgroundResource(R.drawable.mutichoice_family);
                    icon.setImageResource(R.drawable.default_bg_family);
                    icon.clearColorFilter();

                    background.setBackgroundResource(R.drawable.item_selector_blue_family);
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_blue_family));
                    break;
                case 1:
                    toggle.setBackgroundResource(R.drawable.mutichoice_default);
                    icon.setImageResource(R.drawable.default_bg);
                    icon.clearColorFilter();

                    background.setBackgroundResource(R.drawable.item_selector_white_default);
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_white_default));
                    break;
            }
        }
    }
}
