/*
 * Smoothly scrolls the comment list by the negated footer height minus 2 pixels over 200 ms.
 */
package unnamed;

import com.qihoo360.newssdk.comment.CommentListView;

public class FooterScrollRunnable implements Runnable {
	final CommentListView listView;
	public FooterScrollRunnable(CommentListView commentListView){
		this.listView = commentListView;
	}
	@Override
	public void run(){
		listView.smoothScrollBy(-listView.getFooterViewHeight() - 2, 200);
	}
}
