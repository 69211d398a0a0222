/*
 * Table from CardItemType ordinal to case number 1 or 2. Each write has its own try, so a constant
 * missing at run time leaves its slot at 0 instead of failing initialization.
 */
package unnamed;

public class CardItemSwitchMap {
	public static final int[] CARD_ITEM_TYPE_CASES = new int[CardItemType.values().length];

	static {
		try {
			CARD_ITEM_TYPE_CASES[CardItemType.ITEMNORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CARD_ITEM_TYPE_CASES[CardItemType.UNITEMNORMAL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
