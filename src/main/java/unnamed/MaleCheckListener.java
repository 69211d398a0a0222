/*
 * Any change to the male box, checked or unchecked, unchecks the female box, sends sex 1 through
 * the owner, and closes its dialog.
 */
package unnamed;

import android.widget.CompoundButton;

class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
        final SexDialog owner;

        MaleCheckListener(SexDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            owner.femaleBox.setChecked(false);
            owner.updateSex(owner.context, 1);
            owner.dialog.dismiss();
        }
    }
