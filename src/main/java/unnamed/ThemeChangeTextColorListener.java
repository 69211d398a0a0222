/*
 * Updates the permission dialog's appearance when the theme changes. It sets the checkbox drawable
 * and the text color of both the deny and allow buttons from whether the new theme is a night
 * theme.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

final class ThemeChangeTextColorListener implements ThemeChangeListener3 {

    final CheckBox checkBox;
    final ConfirmDialog dialog;
    final Context context;

    ThemeChangeTextColorListener(CheckBox checkBox, ConfirmDialog dialog, Context context) {
        this.checkBox = checkBox;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onThemeChanged(ThemeModel newModel) {
        // A night theme uses the night checked drawable, and any other theme uses the day one.
        checkBox.setButtonDrawable(newModel.isNightTheme() ? R.drawable.checkbox_checked_night : R.drawable.checkbox_checked_day);
        TextView denyButton = (TextView) this.dialog.findViewById(R.id.permission_btn_deny);
        // Both buttons are looked up by id each time the theme changes and given the same color.
        denyButton.setTextColor(this.context.getResources().getColor(newModel.isNightTheme() ? R.color.bt_confirm_textcolor_night : R.color.bt_confirm_textcolor_day));
        TextView allowButton = (TextView) this.dialog.findViewById(R.id.permission_btn_allow);
        allowButton.setTextColor(this.context.getResources().getColor(newModel.isNightTheme() ? R.color.bt_confirm_textcolor_night : R.color.bt_confirm_textcolor_day));
    }
}
