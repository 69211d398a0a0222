package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.qihoo.expressbrowser.R;

/**
 * A click on a row of the page-mode dialog flips that row's box.
 */
public class PageModeClickListener implements View.OnClickListener {
    final CheckBox buttonCheck;
    final CheckBox voiceCheck;
    final CheckBox touchCheck;

    public PageModeClickListener(CheckBox buttonCheck, CheckBox voiceCheck, CheckBox touchCheck) {
        this.buttonCheck = buttonCheck;
        this.voiceCheck = voiceCheck;
        this.touchCheck = touchCheck;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.page_mode_button_container) {
            buttonCheck.toggle();
        } else if (id == R.id.page_mode_voice_container) {
            voiceCheck.toggle();
        } else if (id == R.id.page_mode_touch_container) {
            touchCheck.toggle();
        }
    }
}
