package unnamed;

import android.view.View;
import android.widget.CheckBox;

/** A click on the row flips its check box. */
public class ToggleCheckListener implements View.OnClickListener {
    private final CheckBox checkBox;

    public ToggleCheckListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.toggle();
    }
}
