package unnamed;

/**
 * 通知移动后的位置以及偏移量
 */
public interface PositionListener {
	/**
	 * 位置以及偏移量
	 * 
	 * @param position
	 * @param positionOffset
	 */
	public void onPositionChanged(int position, int positionOffset);
}
