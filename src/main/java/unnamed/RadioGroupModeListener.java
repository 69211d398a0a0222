/*
 * Writes the checked radio button into slot 0 of a shared one-element array: the audible button
 * gives 0 and the muted button gives 1.
 */
package unnamed;

import android.widget.RadioGroup;

final class RadioGroupModeListener implements RadioGroup.OnCheckedChangeListener {
    final int[] modeHolder;

    RadioGroupModeListener(int[] modeHolder) {
        this.modeHolder = modeHolder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other button ids leave the array as it is, so it keeps the last value written or its
        // starting value.
        switch (checkedId) {
            case R.id.audible:
                this.modeHolder[0] = 0;
                break;
            case R.id.muted:
                this.modeHolder[0] = 1;
                break;
        }
    }
}
