/*
 * Runs when the delete-history dialog reports back: it refreshes the list, shows a confirmation
 * toast and leaves edit mode.
 */
package unnamed;

class ClearConfirmListener implements BooleanCallback2 {
    final HistoryFragment owner;

    ClearConfirmListener(HistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onStateChanged(boolean result) {
        owner.adapter.notifyDataSetChanged();
        ToastManager.getInstance().show(owner.getActivity(), R.string.string_7f0901be);
        owner.exitEditMode();
    }
}
