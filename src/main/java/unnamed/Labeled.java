package unnamed;

/**
 * Contract for an item that exposes its display string through getText.
 */
public abstract interface Labeled {
	
	/**
	 * Gets text.
	 *
	 * @return the text
	 */
	public abstract String getText();
}
