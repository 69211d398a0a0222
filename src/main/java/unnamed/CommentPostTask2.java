/*
 * Sends the text from an InfoPageCommentBar2 as a comment and reflects the result in the bar's
 * comment dialog. onPreExecute puts the dialog into its loading state, and doInBackground posts
 * through CommentApi with the bar's news id, url, flag and the news data's title. onPostExecute
 * ends loading and passes any reply to the bar's done listener. On success it reports stats,
 * toasts and closes the input; on failure it toasts a message. The dialog can be null, so each use
 * of it is checked first.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.newssdk.comment.InfoPageCommentBar2;

import java.net.URLEncoder;

public class CommentPostTask2 extends AsyncTask<String, String, Object> {

    final InfoPageCommentBar2 commentBar;
    final Activity activity;
    final String text;

    public CommentPostTask2(InfoPageCommentBar2 commentBar, Activity activity, String text) {
        this.commentBar = commentBar;
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected Object doInBackground(String... params) {
        return postComment(params);
    }

    protected Object postComment(String... params) {
        // The title comes from the bar's news data when present, otherwise an empty string is
        // sent.
        return CommentApi.postComment(activity, null, InfoPageCommentBar2.getNewsId(commentBar), InfoPageCommentBar2.getNewsUrl(commentBar),
                null, text, commentBar.flag, InfoPageCommentBar2.getNewsData(commentBar) != null ? InfoPageCommentBar2.getNewsData(commentBar).title : "");
    }

    @Override
    protected void onPreExecute() {
        if (InfoPageCommentBar2.getCommentDialog(commentBar) != null) {
            InfoPageCommentBar2.getCommentDialog(commentBar).showLoading();
        }
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(Object result) {
        // Exceptions during the result handling are ignored, so super.onPostExecute is reached in
        // every case.
        try {
            if (InfoPageCommentBar2.getCommentDialog(commentBar) != null) {
                InfoPageCommentBar2.getCommentDialog(commentBar).hideLoading();
            }
            // No reply at all produces the generic failure toast; a reply is treated as a
            // CommentResponse.
            if (result != null) {
                final CommentResponse rsp = (CommentResponse) result;
                // The done listener is called for successful and failed replies alike, before the
                // outcome is shown.
                InfoPageCommentBar2.getCommentDoneListener(commentBar).onCommentDone(rsp);
                // errno 0 marks success; anything else, including -1 when the reply had no errno,
                // is a failure.
                if (rsp.errno == 0) {
                    if (InfoPageCommentBar2.getNewsData(commentBar) != null && InfoPageCommentBar2.getNewsData(commentBar).news != null) {
                        // The encoded text is computed once and reused for the stats report and
                        // the click event's ext parameter.
                        String codedText = URLEncoder.encode(text);
                        NewsStats.reportCommentSuccess(commentBar.getContext(), InfoPageCommentBar2.getNewsData(commentBar).news, codedText);
                        // Video-channel items additionally send a "comment_suc" click event. Its
                        // extra string includes "&a=", "&c=", "&s=" and "&source=" only for
                        // non-empty values, then always ends with "&ext=" and the encoded text.
                        // For example, s="y" alone gives "&s=y&ext=…".
                        if ("video".equals(InfoPageCommentBar2.getNewsData(commentBar).channel)) {
                            ReportManager2.reportClickEvent(commentBar.getContext(), InfoPageCommentBar2.getNewsData(commentBar).news.scene, InfoPageCommentBar2.getNewsData(commentBar).news.subscene,
                                    InfoPageCommentBar2.getNewsData(commentBar).news.referScene, InfoPageCommentBar2.getNewsData(commentBar).news.referSubscene, InfoPageCommentBar2.getNewsData(commentBar).news.stype, "comment_suc", "t_detail_commentbar",
                                    UrlConfig.getSrvC2Url(), InfoPageCommentBar2.getNewsData(commentBar).news.u,
                                    (TextUtils.isEmpty(InfoPageCommentBar2.getNewsData(commentBar).news.a) ? "" : ("&a=" + InfoPageCommentBar2.getNewsData(commentBar).news.a)) + (TextUtils.isEmpty(InfoPageCommentBar2.getNewsData(commentBar).news.c) ? "" : ("&c=" + InfoPageCommentBar2.getNewsData(commentBar).news.c)) + (TextUtils.isEmpty(InfoPageCommentBar2.getNewsData(commentBar).news.s) ? "" : ("&s=" + InfoPageCommentBar2.getNewsData(commentBar).news.s)) + (TextUtils.isEmpty(InfoPageCommentBar2.getNewsData(commentBar).news.source) ? "" : ("&source=" + InfoPageCommentBar2.getNewsData(commentBar).news.source)) + "&ext=" + codedText);
                        }
                    }
                    Toast.makeText(commentBar.getContext(), commentBar.getResources().getString(StringResources.tip_comment_success), Toast.LENGTH_SHORT).show();
                    if (InfoPageCommentBar2.getCommentDialog(commentBar) != null) {
                        // On success the dialog's input is closed; on failure it stays open so the
                        // text can be sent again.
                        InfoPageCommentBar2.getCommentDialog(commentBar).closeInput();
                    }
                } else {
                    // The server's own message is preferred, with the stock failure string used
                    // when that message is empty.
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
