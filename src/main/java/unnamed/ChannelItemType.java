/*
 * Four channel item kinds, numbered 1 to 4 in ChannelSwitchMaps.
 */
package unnamed;

/**
 * 这是显示频道标题两种栏目类型，是否可编辑
 */
public enum ChannelItemType {
    ITEMNORMAL, ITEMEDIT, UNITEMNORMAL, UNITEMEDIT
}
