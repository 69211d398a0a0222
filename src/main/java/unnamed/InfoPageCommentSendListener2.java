/*
 * Handles the send click for an InfoPageCommentBar2. The comment is sent through the bar only if
 * CommentApi.checkLoginAndPrompt returns true; otherwise the click does nothing further.
 */
package unnamed;

import android.widget.EditText;

import com.qihoo360.newssdk.comment.InfoPageCommentBar2;

public class InfoPageCommentSendListener2 implements OnSendClickListener {

    final InfoPageCommentBar2 commentBar;

    public InfoPageCommentSendListener2(InfoPageCommentBar2 commentBar) {
        this.commentBar = commentBar;
    }

    @Override
    public void onSendClick(final EditText editText2, String text) {
        if (CommentApi.checkLoginAndPrompt(commentBar.getContext(), true, editText2)) {
            InfoPageCommentBar2.sendCommentFor(commentBar, InfoPageCommentBar2.getActivityOf(commentBar, commentBar.getContext()), text);
        }
    }
}
