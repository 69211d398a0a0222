/*
 * Runs after a long press on a channel item. It switches the group into edit mode, starts dragging
 * the touched child when possible, and records the long press in every case.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.channel.NewsChannelEditGroup;

public class ChannelLongPressRunnable implements Runnable {
	final NewsChannelEditGroup group;

	public ChannelLongPressRunnable(NewsChannelEditGroup grp) {
		this.group = grp;
	}

	@Override
	public void run() {		
		group.setState(ChannelState.EDIT);
		// If the group did not end up in EDIT, or has no drag helper, only the long-press flags
		// are set and no drag starts.
		if ((NewsChannelEditGroup.getCurrentState(group) != ChannelState.EDIT)
				|| (NewsChannelEditGroup.getDragHelper(group) == null)) {
			NewsChannelEditGroup.setLongPressed(group, true);
			NewsChannelEditGroup.setTouchAction(group, ChannelTouchAction.LONGCLICK);
			return;
		}
		// The drag starts from the group's stored touched index and down coordinates.
		View child = group.getChildAt(NewsChannelEditGroup.getTouchedIndex(group));
		NewsChannelEditGroup.getDragHelper(group).startDrag(group, child,
				NewsChannelEditGroup.getDownX(group),
				NewsChannelEditGroup.getDownY(group));
		NewsChannelEditGroup.setLongPressed(group, true);
		NewsChannelEditGroup.setTouchAction(group, ChannelTouchAction.LONGCLICK);
	}
}
