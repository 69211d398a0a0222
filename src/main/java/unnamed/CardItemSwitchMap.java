package unnamed;

public class CardItemSwitchMap {
	/**
	 * Maps ordinals to labels 1 and 2; a missing constant leaves its slot at 0.
	 */
	public static final int[] $SwitchMap$unnamed$CardItemType = new int[CardItemType.values().length];

	static {
		try {
			$SwitchMap$unnamed$CardItemType[CardItemType.ITEMNORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$CardItemType[CardItemType.UNITEMNORMAL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
