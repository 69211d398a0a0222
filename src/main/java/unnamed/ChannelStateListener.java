/*
 * Listener that receives a channel panel's new ChannelState value.
 */
package unnamed;

/**
 * 频道设计的类的状态监听、
 */
public abstract interface ChannelStateListener {
	public abstract void stateIsChanged(ChannelState state);
}
