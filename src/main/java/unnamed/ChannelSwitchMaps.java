package unnamed;

public class ChannelSwitchMaps {
	/**
	 * Maps each enum ordinal to a case label starting at 1, so switches don't depend on constant
	 * order. Unmapped slots stay 0.
	 */
	public static final int[] $SwitchMap$unnamed$ChannelItemType = new int[ChannelItemType.values().length];
	public static final int[] $SwitchMap$unnamed$ChannelState;

	static {
		// Each entry catches NoSuchFieldError, so a removed constant leaves its slot at 0 instead
		// of failing class initialisation.
		try {
			$SwitchMap$unnamed$ChannelItemType[ChannelItemType.ITEMNORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$ChannelItemType[ChannelItemType.ITEMEDIT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$ChannelItemType[ChannelItemType.UNITEMNORMAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$ChannelItemType[ChannelItemType.UNITEMEDIT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$unnamed$ChannelState = new int[ChannelState.values().length];
		try {
			$SwitchMap$unnamed$ChannelState[ChannelState.NORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$ChannelState[ChannelState.EDIT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
