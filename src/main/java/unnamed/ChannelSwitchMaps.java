/*
 * Two tables from enum ordinal to case number: ChannelItemType maps to 1 through 4, and
 * ChannelState maps to 1 or 2. Each entry sits in its own try, so a constant missing at run time
 * leaves only its own slot at 0.
 */
package unnamed;

public class ChannelSwitchMaps {
	public static final int[] CHANNEL_ITEM_TYPE_CASES = new int[ChannelItemType.values().length];
	public static final int[] CHANNEL_STATE_CASES;

	static {
		try {
			CHANNEL_ITEM_TYPE_CASES[ChannelItemType.ITEMNORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CHANNEL_ITEM_TYPE_CASES[ChannelItemType.ITEMEDIT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			CHANNEL_ITEM_TYPE_CASES[ChannelItemType.UNITEMNORMAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			CHANNEL_ITEM_TYPE_CASES[ChannelItemType.UNITEMEDIT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		// Built inside the static block, after the item-type table has been filled.
		CHANNEL_STATE_CASES = new int[ChannelState.values().length];
		try {
			CHANNEL_STATE_CASES[ChannelState.NORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			CHANNEL_STATE_CASES[ChannelState.EDIT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
