/*
 * Told when a ChannelDragHelper drop animation has finished.
 */
package unnamed;

public abstract interface DragAnimationEndCallback {
	public abstract void onAnimationEnd();
}
