package unnamed;

import android.widget.CheckBox;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * Redraws the exit dialog's two checkboxes (clear history, don't ask again) for the current
 * theme.
 */
public class ExitCheckListener implements ThemeChangeListener3 {
    final ConfirmDialog dialog;
    final CheckBox clearHistory;
    final CheckBox noPrompt;

    public ExitCheckListener(ConfirmDialog dialog, CheckBox clearHistory, CheckBox noPrompt) {
        this.dialog = dialog;
        this.clearHistory = clearHistory;
        this.noPrompt = noPrompt;
    }

    @Override
    public void onThemeChanged(ThemeModel model) {
        int drawable = model.isNightTheme() ? R.drawable.checkbox_checked_night : R.drawable.checkbox_checked_day;
        clearHistory.setButtonDrawable(drawable);
        noPrompt.setButtonDrawable(drawable);
    }
}
