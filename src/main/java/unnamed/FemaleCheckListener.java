/*
 * Any change to the female box, checked or unchecked, unchecks the male box, sends sex 2 through
 * the owner, and closes its dialog.
 */
package unnamed;

import android.widget.CompoundButton;

class FemaleCheckListener implements CompoundButton.OnCheckedChangeListener {
        final SexDialog owner;

        FemaleCheckListener(SexDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            owner.maleBox.setChecked(false);
            owner.updateSex(owner.context, 2);
            owner.dialog.dismiss();
        }
    }
