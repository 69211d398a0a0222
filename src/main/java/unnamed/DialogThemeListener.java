/*
 * Re-skins the JavaScript dialog's checkbox and the passed-in text view whenever the dialog's
 * theme changes. It picks the night or day drawable and color from the theme model, and resolves
 * the color through the owning client's context.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

class DialogThemeListener implements ThemeChangeListener3 {
    final JsDialogHandler parent;
    final CheckBox checkBox;
    final TextView messageView;

    DialogThemeListener(JsDialogHandler parent, CheckBox checkBox, TextView messageView) {
        this.parent = parent;
        this.checkBox = checkBox;
        this.messageView = messageView;
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        checkBox.setButtonDrawable(curModel.isNightTheme() ? R.drawable.drawable_7f02009f : R.drawable.drawable_7f02009e);
        messageView.setTextColor(parent.owner.context.getResources().getColor(curModel.isNightTheme() ? R.color.g1_n : R.color.g1_d));
    }
}
