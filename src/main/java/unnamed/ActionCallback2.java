/*
 * Refreshes the channel hint on the host search bar when any item of the channel menu is picked,
 * whatever its position.
 */
package unnamed;

class ActionCallback2 implements MenuItemListener {
    final ClearClickListener clickListener;

    ActionCallback2(ClearClickListener clearClickListener) {
        this.clickListener = clearClickListener;
    }

    @Override
    public void onItemSelected(int position) {
        this.clickListener.holder.host.updateChannelHint();
    }
}
