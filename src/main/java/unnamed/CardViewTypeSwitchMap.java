package unnamed;

public class CardViewTypeSwitchMap {
	/**
	 * Maps ordinals to labels 1 and 2; a missing constant leaves its slot at 0.
	 */
	public static final int[] $SwitchMap$unnamed$CardViewType = new int[CardViewType.values().length];

	static {
		try {
			$SwitchMap$unnamed$CardViewType[CardViewType.ITEMNORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$CardViewType[CardViewType.UNITEMNORMAL.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
