package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * Recolors the version title and description of the update dialog on every theme change.
 */
final class UpdateDialogThemeListener implements OnThemeChangedListener {
    final CustomDialogBuilder dialog;
    final Context context;

    UpdateDialogThemeListener(CustomDialogBuilder dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel) {
        int textColor = this.context.getResources().getColor(themeModel.isNightTheme() ? R.color.g1_n : R.color.g1_d);
        ((TextView) this.dialog.findViewById(R.id.version_title)).setTextColor(textColor);
        ((TextView) this.dialog.findViewById(R.id.version_description)).setTextColor(textColor);
    }
}
