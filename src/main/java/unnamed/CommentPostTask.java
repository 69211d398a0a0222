/*
 * Posts the text typed into an InfoPageCommentBar as a comment and reports the outcome.
 * onPreExecute shows the input dialog's loading state, and doInBackground sends the text with the
 * bar's news id, url, flag and title through CommentApi. onPostExecute hides the loading state and
 * hands any reply to the bar's done listener. On success it sends stats, toasts and clears the
 * dialog; otherwise it toasts the server message or a generic failure. The dialog may be absent,
 * so every call on it is null-checked.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.newssdk.comment.InfoPageCommentBar;

import java.net.URLEncoder;

public class CommentPostTask extends AsyncTask<String, String, Object> {

    final InfoPageCommentBar commentBar;
    final Activity activity;
    final String text;

    public CommentPostTask(InfoPageCommentBar commentBar, Activity activity, String text) {
        this.commentBar = commentBar;
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected Object doInBackground(String... params) {
        return postComment(params);
    }

    protected Object postComment(String... params) {
        // The item data's title is sent when item data exists, otherwise an empty string.
        return CommentApi.postComment(activity, null, InfoPageCommentBar.getNewsId(commentBar), InfoPageCommentBar.getNewsUrl(commentBar),
                null, text, commentBar.flag, InfoPageCommentBar.getItemData(commentBar) != null ? InfoPageCommentBar.getItemData(commentBar).title : "");
    }

    @Override
    protected void onPreExecute() {
        if (InfoPageCommentBar.getInputDialog(commentBar) != null) {
            InfoPageCommentBar.getInputDialog(commentBar).showLoading();
        }
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(Object result) {
        // Any exception while updating the UI is swallowed so that super.onPostExecute still runs.
        try {
            if (InfoPageCommentBar.getInputDialog(commentBar) != null) {
                InfoPageCommentBar.getInputDialog(commentBar).hideLoading();
            }
            // A null result shows the generic failure toast; a non-null result is cast to
            // CommentResponse.
            if (result != null) {
                CommentResponse rsp = (CommentResponse) result;
                // The listener receives every parsed reply, whether it succeeded or failed, before
                // any toast is shown.
                InfoPageCommentBar.getCommentDoneListener(commentBar).onCommentDone(rsp);
                // Only errno 0 counts as success. Any other value takes the failure branch,
                // including the default -1 from a reply without errno.
                if (rsp.errno == 0) {
                    if (InfoPageCommentBar.getItemData(commentBar) != null && InfoPageCommentBar.getItemData(commentBar).news != null) {
                        // The text is URL-encoded with the platform default charset, and the same
                        // encoded string goes to both reports.
                        String codedText = URLEncoder.encode(text);
                        NewsStats.reportCommentSuccess(commentBar.getContext(), InfoPageCommentBar.getItemData(commentBar).news, codedText);
                        // Only items in the "video" channel also send a click event. Each of a, c,
                        // s and source is appended as "&key=value" only when non-empty, and
                        // "&ext=" with the encoded text always comes last. For example, a="x" with
                        // the rest empty gives "&a=x&ext=…".
                        if ("video".equals(InfoPageCommentBar.getItemData(commentBar).channel)) {
                            ReportManager2.reportClickEvent(commentBar.getContext(), InfoPageCommentBar.getItemData(commentBar).news.scene, InfoPageCommentBar.getItemData(commentBar).news.subscene,
                                    InfoPageCommentBar.getItemData(commentBar).news.referScene, InfoPageCommentBar.getItemData(commentBar).news.referSubscene, InfoPageCommentBar.getItemData(commentBar).news.stype, "comment_suc", "t_detail_commentbar",
                                    UrlConfig.getSrvC2Url(), InfoPageCommentBar.getItemData(commentBar).news.u,
                                    (TextUtils.isEmpty(InfoPageCommentBar.getItemData(commentBar).news.a) ? "" : ("&a=" + InfoPageCommentBar.getItemData(commentBar).news.a)) + (TextUtils.isEmpty(InfoPageCommentBar.getItemData(commentBar).news.c) ? "" : ("&c=" + InfoPageCommentBar.getItemData(commentBar).news.c)) + (TextUtils.isEmpty(InfoPageCommentBar.getItemData(commentBar).news.s) ? "" : ("&s=" + InfoPageCommentBar.getItemData(commentBar).news.s)) + (TextUtils.isEmpty(InfoPageCommentBar.getItemData(commentBar).news.source) ? "" : ("&source=" + InfoPageCommentBar.getItemData(commentBar).news.source)) + "&ext=" + codedText);
                        }
                    }
                    Toast.makeText(commentBar.getContext(), commentBar.getResources().getString(StringResources.tip_comment_success), Toast.LENGTH_SHORT).show();
                    if (InfoPageCommentBar.getInputDialog(commentBar) != null) {
                        InfoPageCommentBar.getInputDialog(commentBar).clearAndDismiss();
                    }
                } else {
                    // A failed reply shows the server's message, or the stock failure string when
                    // that message is empty.
                    String msg = rsp.message;
                    if (TextUtils.isEmpty(msg)) {
                        msg = commentBar.getResources().getString(StringResources.tip_comment_fail);
                    }
                    Toast.makeText(commentBar.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(commentBar.getContext(), commentBar.getResources().getString(StringResources.tip_comment_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
        super.onPostExecute(result);
    }

}
