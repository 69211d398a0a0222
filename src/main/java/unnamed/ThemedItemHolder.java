package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * Applies theme resources to one item's views: the night theme wins over the display type,
 * otherwise display types 1 and 3 each get their own set.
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
            modeToggle.setBackgroundResource(2130837667);
            headerView.setBackgroundResource(2130838178);
            titleView.setTextColor(AppContext.context.getResources().getColor(2131624506));
            iconView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            arrowIcon.setImageResource(2130837925);
            divider.setBackgroundColor(AppContext.context.getResources().getColor(2131624499));
        } else {
            // Display types other than 1 and 3 change nothing, so the views keep whatever the
            // previous theme set, including any gray filter on the icon.
            switch (curModel.getDisplayType()) {
                case 1: {
                    modeToggle.setBackgroundResource(2130837660);
                    headerView.setBackgroundResource(2130838174);
                    titleView.setTextColor(AppContext.context.getResources().getColor(2131624505));
                    iconView.clearColorFilter();
                    arrowIcon.setImageResource(2130837924);
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(2131624441));
                    break;
                }

                case 3: {
                    modeToggle.setBackgroundResource(2130837673);
                    headerView.setBackgroundResource(2130838184);
                    titleView.setTextColor(AppContext.context.getResources().getColor(2131624507));
                    iconView.clearColorFilter();
                    arrowIcon.setImageResource(2130837926);
                    divider.setBackgroundColor(AppContext.context.getResources().getColor(2131624500));
                    break;
                }
            }
        }
    }
}
