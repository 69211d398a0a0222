/*
 * Posts each check result to the handler of an InfoPageCommentBar2 as message 241, with status in
 * arg1. Processing therefore happens on the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.newssdk.comment.InfoPageCommentBar2;

public class InfoPageCheckListener2 implements CheckCallback2 {
    final InfoPageCommentBar2 commentBar;

    public InfoPageCheckListener2(InfoPageCommentBar2 infoPageCommentBar) {
        commentBar = infoPageCommentBar;
    }

    @Override
    public void onCheckReturn(int status) {
        final Message obtainMessage = InfoPageCommentBar2.getHandler(commentBar).obtainMessage(241);
        obtainMessage.arg1 = status;
        obtainMessage.sendToTarget();
    }
}
