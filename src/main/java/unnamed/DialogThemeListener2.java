/*
 * Re-colors three text views of a confirm dialog on theme change. Night themes pick the g14_n and
 * g1_n colors, and other themes pick g14_d and g1_d.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * Each view is looked up by id on every change, so all three ids must exist in the dialog's layout
 * or the cast call fails.
 */
final class DialogThemeListener2 implements ThemeChangeListener3 {

    final ConfirmDialog dialog;

    final Context context;

    DialogThemeListener2(ConfirmDialog dialog, Context context) {

        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onThemeChanged(ThemeModel model) {
        ((TextView) dialog.findViewById(R.id.id_7f10025d)).setTextColor(context
                .getResources().getColor(
                        model.isNightTheme() ? R.color.g14_n
                                : R.color.g14_d));
        ((TextView) dialog.findViewById(R.id.id_7f10025e)).setTextColor(context
                .getResources().getColor(
                        model.isNightTheme() ? R.color.g1_n
                                : R.color.g1_d));
        ((TextView) dialog.findViewById(R.id.id_7f10025f)).setTextColor(context
                .getResources().getColor(
                        !model.isNightTheme() ? R.color.g1_d
                                : R.color.g1_n));
    }
}
