package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

final class DialogThemeListener2 implements ThemeChangeListener3 {

    final ConfirmDialog dialog;

    final Context context;

    DialogThemeListener2(ConfirmDialog dialog, Context context) {

        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onThemeChanged(ThemeModel model) {
        ((TextView) dialog.findViewById(2131755613)).setTextColor(context
                .getResources().getColor(
                        model.isNightTheme() ? 2131624208
                                : 2131624207));
        ((TextView) dialog.findViewById(2131755614)).setTextColor(context
                .getResources().getColor(
                        model.isNightTheme() ? 2131624214
                                : 2131624213));
        ((TextView) dialog.findViewById(2131755615)).setTextColor(context
                .getResources().getColor(
                        !model.isNightTheme() ? 2131624213
                                : 2131624214));
    }
}
