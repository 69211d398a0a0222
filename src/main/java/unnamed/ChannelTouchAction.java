/*
 * Touch outcomes on a channel item: click, long click or move.
 */
package unnamed;

/**
 * 频道的触摸动作类型
 */

public enum ChannelTouchAction {
    CLICK,LONGCLICK,MOVE
}
