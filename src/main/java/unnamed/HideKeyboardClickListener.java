/*
 * Hides the soft keyboard when the user taps the fragment's root view, which onViewCreated
 * registers as this listener's target.
 */
package unnamed;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {
    HideKeyboardClickListener(QihooAccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils2.hideKeyboardFrom(fragment.getActivity(), fragment.rootView);
    }

    final QihooAccountLoginFragment fragment;
}
