/*
 * Restyles a FindToolbarPhone whenever the theme changes, choosing night or day resources for its
 * background and its previous and next buttons.
 */
package unnamed;

import android.graphics.Color;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbarPhone;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

public class ThemeChangeListener implements ThemeChangeListener3 {
    public ThemeChangeListener(FindToolbarPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Night theme takes the background color from a resource, while day theme uses plain
        // white. All three views are set on every call, so repeated switches need no stored state.
        phone.setBackgroundColor(curModel.isNightTheme() ? phone.getResources().getColor(R.color.color_7f0e01f3) : Color.WHITE);
        phone.setBackgroundCompat(phone.prevButton, curModel.isNightTheme() ? phone.getResources().getDrawable(R.drawable.drawable_7f020203) : phone.getResources().getDrawable(R.drawable.drawable_7f020202));
        phone.setBackgroundCompat(phone.nextButton, curModel.isNightTheme() ? phone.getResources().getDrawable(R.drawable.drawable_7f0201fd) : phone.getResources().getDrawable(R.drawable.drawable_7f0201fc));
    }

    private final FindToolbarPhone phone;
}
