/*
 * Table from CardViewType ordinal to case number 1 or 2; a constant absent at run time leaves its
 * slot at 0.
 */
package unnamed;

public class CardViewTypeSwitchMap {
	public static final int[] CARD_VIEW_TYPE_CASES = new int[CardViewType.values().length];

	static {
		try {
			CARD_VIEW_TYPE_CASES[CardViewType.ITEMNORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CARD_VIEW_TYPE_CASES[CardViewType.UNITEMNORMAL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
