/*
 * Forwards a check result to the comment bar's handler as message 241 with the status in arg1. The
 * result is then handled on that handler's thread rather than the caller's.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.newssdk.comment.InfoPageCommentBar;

public class InfoPageCheckListener implements CheckCallback2 {
    final InfoPageCommentBar commentBar;

    public InfoPageCheckListener(InfoPageCommentBar infoPageCommentBar) {
        commentBar = infoPageCommentBar;
    }

    @Override
    public void onCheckReturn(int status) {
        final Message obtainMessage = InfoPageCommentBar.getHandler(commentBar).obtainMessage(241);
        obtainMessage.arg1 = status;
        obtainMessage.sendToTarget();
    }
}
