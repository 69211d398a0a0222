package unnamed;

/**
 * Wheel view item select listener.
 */
public abstract interface WheelSelectListener {

	/**
	 * On item selected.
	 *
	 * @param index    the index
	 */
	public abstract void onItemSelected(int index);
}
