/*
 * Forwards a click on a channel child to the group's click callback, with the child's index.
 * Nothing happens when no callback is set.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.channel.NewsChannelEditGroup;

public class ChannelItemClickListener implements View.OnClickListener {
	final NewsChannelEditGroup group;

	public ChannelItemClickListener(NewsChannelEditGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View view) {
		if (NewsChannelEditGroup.getClickCallback(this.group) == null) {
			return;
		}
		// indexOfChild returns -1 if the view is not a child of this group.
		int i = this.group.indexOfChild(view);
		NewsChannelEditGroup.getClickCallback(this.group).onWhichClick(i, view,
				this.group);
	}
}
