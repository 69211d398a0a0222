package unnamed;

import android.widget.LinearLayout;

import com.qihoo.expressbrowser.settings.CheckBoxPreference;

/**
 * Told when a check box preference of a settings screen changes. The preference reports
 * through LayoutCallback; the change of a CheckBoxPreference is passed on here.
 */
public interface CheckBoxChangeListener extends LayoutCallback {

    void onCheckBoxPreferenceChange(CheckBoxPreference preference, boolean isChecked);

    @Override
    default void onLayoutChanged(LinearLayout layout, boolean checked) {
        if (layout instanceof CheckBoxPreference) {
            onCheckBoxPreferenceChange((CheckBoxPreference) layout, checked);
        }
    }
}
