/*
 * Two card item kinds, mapped by ordinal in CardItemSwitchMap.
 */
package unnamed;

public enum CardItemType {
	ITEMNORMAL, UNITEMNORMAL
}
