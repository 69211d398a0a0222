/*
 * Recolors the exit dialog built by DialogUtil.createExitCleanDialog whenever the theme changes.
 * The two row backgrounds, their labels and both checkbox drawables are switched between a night
 * resource and a day resource. It keeps the builder to look up the rows and labels by id, and the
 * two checkboxes passed in at construction.
 */
package unnamed;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

final class ExitDialogThemeListener implements OnThemeChangedListener {
    final CustomDialogBuilder dialog;
    final Context context;
    final CheckBox firstCheckBox;
    final CheckBox secondCheckBox;

    ExitDialogThemeListener(CustomDialogBuilder dialog, Context context, CheckBox firstCheckBox, CheckBox secondCheckBox) {
        this.dialog = dialog;
        this.context = context;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel) {
        // Both rows use the same pair with the condition flipped on the second: night gives one
        // color resource and day gives white, so the two rows always match.
        this.dialog.findViewById(R.id.exit_dialog_settings_item).setBackgroundColor(this.context.getResources().getColor(themeModel.isNightTheme() ? R.color.color_7f0e016c : R.color.white));
        this.dialog.findViewById(R.id.exit_dialog_ads_remove_item).setBackgroundColor(this.context.getResources().getColor(!themeModel.isNightTheme() ? R.color.white : R.color.color_7f0e016c));
        TextView firstItem = (TextView) this.dialog.findViewById(R.id.exit_dialog_settings_txt);
        TextView secondItem = (TextView) this.dialog.findViewById(R.id.exit_dialog_ads_remove_txt);
        int textColor;
        // The label color is picked once and applied to both labels.
        if (themeModel.isNightTheme()) {
            textColor = this.context.getResources().getColor(R.color.g1_n);
        } else {
            textColor = this.context.getResources().getColor(R.color.g1_d);
        }
        firstItem.setTextColor(textColor);
        secondItem.setTextColor(textColor);
        // Same flipped-condition pattern as the rows, so both checkboxes always get the same
        // drawable. These are the drawables DialogUtil puts on its radio buttons.
        this.firstCheckBox.setButtonDrawable(themeModel.isNightTheme() ? R.drawable.drawable_7f02009f : R.drawable.drawable_7f02009e);
        this.secondCheckBox.setButtonDrawable(!themeModel.isNightTheme() ? R.drawable.drawable_7f02009e : R.drawable.drawable_7f02009f);
    }
}
