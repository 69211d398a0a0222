package unnamed;

import android.app.Activity;

import com.qihoo360.newssdk.comment.InfoPageCommentBar2;

/**
 * Posts the comment typed in the second comment bar; the post task of that bar under this name.
 */
public class CommentSendTask extends CommentPostTask2 {

    public CommentSendTask(InfoPageCommentBar2 commentBar, Activity activity, String text) {
        super(commentBar, activity, text);
    }
}
