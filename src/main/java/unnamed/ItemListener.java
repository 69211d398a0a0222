package unnamed;

/**
 * Item listener interface.
 */
public interface ItemListener<T> {
	/**
	 * Called when a new item is selected.
	 */
	public void onItemSelected(T object);

	/**
	 * Called when a item (actually the data) is changed.
	 */
	public void onItemChanged(int index, T object);
}
