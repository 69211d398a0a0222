/*
 * Forwards each back stack change of AddAccountActivity to its SwipeBackLayout, skipping the call
 * while that layout is still null.
 */
package unnamed;

class BackStackChangeListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    final AddAccountActivity activity;

    BackStackChangeListener(AddAccountActivity addAccountActivity) {
        this.activity = addAccountActivity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.swipeBackLayout != null) {
            activity.swipeBackLayout.onBackStackChanged();
        }
    }
}
