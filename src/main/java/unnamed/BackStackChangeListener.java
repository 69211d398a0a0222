package unnamed;

class BackStackChangeListener implements cd {

    final AddAccountActivity activity;

    BackStackChangeListener(AddAccountActivity addAccountActivity) {
        this.activity = addAccountActivity;
    }

    @Override
    public void a() {
        // swipeBackLayout may be null until onCreate builds it.
        if (activity.swipeBackLayout != null) {
            activity.swipeBackLayout.onBackStackChanged();
        }
    }
}
