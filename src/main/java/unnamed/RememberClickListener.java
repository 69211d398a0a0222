package unnamed;

import android.view.View;
import android.widget.CheckBox;

/**
 * A click anywhere on the "remember" row flips its box.
 */
public class RememberClickListener implements View.OnClickListener {
    final CheckBox checkBox;

    public RememberClickListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.toggle();
    }
}
