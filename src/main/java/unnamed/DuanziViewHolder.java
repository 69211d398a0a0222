/*
 * Holds the views of a "duanzi" row and restyles them for a ThemeModel. FeedAdapter.getView fills
 * the fields when it inflates the row and applies the current theme once before storing the holder
 * as the view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

class DuanziViewHolder implements ThemeChangeListener3 {

    View background;
    ToggleButton toggle;
    TextView contentText;
    View divider;
    @Override
    public void onThemeChanged(ThemeModel model) {
        // Night theme is checked before display type, so night styling wins whatever display type
        // the model also reports.
        if(model.isNightTheme()){
            toggle.setBackgroundResource(R.drawable.mutichoice_night);

            background.setBackgroundResource(R.drawable.item_selector_white_night);
            // Colors are resolved through the app-wide AppContext.context rather than the row's
            // own context.
            contentText.setTextColor(AppContext.context.getResources().getColor(R.color.nightmodeTextSubTitleColor));
            divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_default_night));

        }else {
            // Only display types 3 and 1 are handled; any other value leaves toggle, background,
            // text color and divider as they were last set.
            switch (model.getDisplayType()) {
                case 3:
                    toggle.setBackgroundResource(R.drawable.mutichoice_family);

                    background.setBackgroundResource(R.drawable.item_selector_blue_family);
                    // Each theme has its own subtitle text color for the joke text, matching the
                    // background chosen just above.
                    contentText.setTextColor(AppContext.context.getResources().getColor(R.color.familymodeTextSubTitleColor));
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_blue_family));
                    break;
                case 1:
                    toggle.setBackgroundResource(R.drawable.mutichoice_default);

                    background.setBackgroundResource(R.drawable.item_selector_white_default);
                    contentText.setTextColor(AppContext.context.getResources().getColor(R.color.defaultmodeTextSubTitleColor));
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(R.color.divider_selector_white_default));
                    break;
            }
        }
    }
}
