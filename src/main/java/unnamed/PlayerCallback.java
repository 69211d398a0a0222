package unnamed;

/**
 * Base of the web video page's player listeners: the player status callbacks with the
 * PlayerCallbackAdapter defaults for interrupts and full screen.
 */
public abstract class PlayerCallback extends PlayerCallbackAdapter {
}
