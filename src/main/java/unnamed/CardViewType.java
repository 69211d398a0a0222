/*
 * Two card view kinds, mapped by ordinal in CardViewTypeSwitchMap.
 */
package unnamed;

public enum CardViewType {
	ITEMNORMAL, UNITEMNORMAL
}
