/*
 * Makes the account input's drop-down as wide as the text layout once layout has given that view a
 * nonzero width, then unregisters itself so the sizing is applied once.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

class DropDownWidthListener implements ViewTreeObserver.OnPreDrawListener {
    DropDownWidthListener(QihooAccountLoginFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Before the first measure pass the width is 0, so the listener stays registered and tries
        // again on the next pre-draw.
        if (view.getMeasuredWidth() != 0) {
            fragment.accountInput.setDropDownWidth(view.getMeasuredWidth());
            // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
            fragment.accountInput.setDropDownHeight(-2);
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets the current frame draw in both cases.
        return true;
    }

    final QihooAccountLoginFragment fragment;
    final View view;
}
