package unnamed;

import android.widget.CheckBox;

/** The "don't ask again" row of the exit dialog: a tap toggles its check box. */
public class NoMindToggleListener extends ToggleCheckListener {
    public NoMindToggleListener(CheckBox checkBox) {
        super(checkBox);
    }
}
