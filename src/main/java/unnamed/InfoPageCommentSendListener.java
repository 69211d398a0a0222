/*
 * Handles the send click of the comment input for an InfoPageCommentBar. The text is sent for the
 * bar's activity only when CommentApi.checkLoginAndPrompt returns true; otherwise nothing is sent
 * from here.
 */
package unnamed;

import android.widget.EditText;

import com.qihoo360.newssdk.comment.InfoPageCommentBar;

public class InfoPageCommentSendListener implements OnSendClickListener {

    final InfoPageCommentBar commentBar;

    public InfoPageCommentSendListener(InfoPageCommentBar commentBar) {
        this.commentBar = commentBar;
    }

    @Override
    public void onSendClick(final EditText editText2, String text) {
        if (CommentApi.checkLoginAndPrompt(commentBar.getContext(), true, editText2)) {
            InfoPageCommentBar.sendCommentFor(commentBar, InfoPageCommentBar.getActivity(commentBar, commentBar.getContext()), text);
        }
    }
}
