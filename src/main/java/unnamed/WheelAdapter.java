package unnamed;

/**
 * Wheel adapter interface.
 */
public abstract interface WheelAdapter<T> {
	
	/**
	 * Gets items count.
	 *
	 * @return the items count
	 */
	int getItemsCount();
	
	/**
	 * Gets item.
	 *
	 * @param index the index
	 * @return the item
	 */
	T getItem(int index);

    /**
     * 查找指定元素的索引
     *
     * @param o 需要查找的元素
     */
    int indexOf( T o );
}
