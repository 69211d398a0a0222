/*
 * Re-tints a confirm dialog's check box and two of its labels when the theme changes. Night themes
 * use the night drawable and the g1_n color, and other themes use the day variants.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

final class CheckBoxThemeListener implements ThemeChangeListener3 {
    final CheckBox checkBox;

    final ConfirmDialog dialog;

    final BrowserActivity activity;

    CheckBoxThemeListener(CheckBox checkBox, ConfirmDialog dialog,
            BrowserActivity activity) {

        this.checkBox = checkBox;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onThemeChanged(ThemeModel model) {

        // Both labels end up with the same color; the second ternary is just written with its
        // condition negated.
        checkBox.setButtonDrawable(model.isNightTheme() ? R.drawable.checkbox_checked_night
                : R.drawable.checkbox_checked_day);
        ((TextView) dialog.findViewById(R.id.cancel_button_text))
                .setTextColor(activity
                        .getResources()
                        .getColor(
                                model.isNightTheme() ? R.color.g1_n
                                        : R.color.g1_d));
        ((TextView) dialog.findViewById(R.id.top_tip)).setTextColor(activity
                .getResources()
                .getColor(
                        !model.isNightTheme() ? R.color.g1_d
                                : R.color.g1_n));
    }
}
