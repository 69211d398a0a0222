/*
 * The two channel panel states, numbered 1 and 2 in ChannelSwitchMaps.
 */
package unnamed;

/**
 * 这个类是来显示两种状态，属于那一种，是否可以编辑
 */

public enum ChannelState {
     NORMAL, EDIT
}
