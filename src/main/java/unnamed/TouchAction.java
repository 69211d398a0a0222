package unnamed;

/**
 * Represents an action of touch event.
 */
public enum TouchAction {
	
	/** Click */
	CLICK,
	/** Fling */
	FLING,
	/** Daggle */
	DAGGLE
}
