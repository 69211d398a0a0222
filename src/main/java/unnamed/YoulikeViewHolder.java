/*
 * Holds the views of a small "youlike" row and restyles them for a ThemeModel. FeedAdapter.getView
 * fills every field when it inflates the row, then calls onThemeChanged once with the current
 * theme before storing the holder as the view's tag. Later binds change content and visibility but
 * not these styles.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

class YoulikeViewHolder implements ThemeChangeListener3 {

    View background;
    ToggleButton toggle;
    FrameLayout container;
    ImageView thumbnail;
    ImageView icon;
    TextView titleText;
    TextView subtitleText;
    View divider;
    @Override
    public void onThemeChanged(ThemeModel model) {
        // Night theme is tested first, so it overrides the display type, and the toggle,
        // background, text colors, image filters and divider all switch together.
        if(model.isNightTheme()){
            toggle.setBackgroundResource(R.drawable.mutichoice_night);

            background.setBackgroundResource(R.drawable.item_selector_white_night);
            titleText.setTextColor(AppContext.context.getResources().getColor(R.color.nightmodeTextSubTitleColor));
            // Both the site icon and the news-type marker are multiplied by gray, so pictures are
            // dimmed along with the rest of the row.
            icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            thumbnail.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            subtitleText.setTextColor(AppContext.context.getResources().getColor(R.color.nightmodeTextLabelColor));
            // Night and family use the "native" divider colors, while display type 1 uses the same
            // white divider as the other row kinds.
            divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_default_native_night));

        }else {
            // Only display types 3 and 1 have a branch; any other value leaves every view with the
            // styles it already had.
            switch (model.getDisplayType()) {
                case 3:
                    toggle.setBackgroundResource(R.drawable.mutichoice_family);

                    background.setBackgroundResource(R.drawable.item_selector_blue_family);
                    titleText.setTextColor(AppContext.context.getResources().getColor(R.color.familymodeTextSubTitleColor));
                    // The filters are cleared in both day branches, so a holder restyled from
                    // night does not keep dimmed images.
                    icon.clearColorFilter();
                    thumbnail.clearColorFilter();
                    // The source line uses label colors distinct from the title's subtitle colors,
                    // so the two lines differ in each theme.
                    subtitleText.setTextColor(AppContext.context.getResources().getColor(R.color.familymodeTextLabelColor));
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_blue_native_family));
                    break;
                case 1:
                    toggle.setBackgroundResource(R.drawable.mutichoice_default);

                    background.setBackgroundResource(R.drawable.item_selector_white_default);
                    titleText.setTextColor(AppContext.context.getResources().getColor(R.color.defaultmodeTextSubTitleColor));
                    icon.clearColorFilter();
                    thumbnail.clearColorFilter();
                    subtitleText.setTextColor(AppContext.context.getResources().getColor(R.color.defaultmodeTextLabelColor));
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_white_default));
                    break;
            }
        }
    }
}
