/*
 * Keeps a detail view's news item in step with comment-count events. When an event names the
 * view's item and carries a different count, the listener stores the new count and display flag,
 * redraws the view, and remembers the item in TemplateMemoryCache.
 */
package unnamed;

import com.qihoo360.newssdk.binder.DetailItemBaseView;
import com.qihoo360.newssdk.event.CommentEvent;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import org.json.JSONException;

public class CommentCountListener extends CommentEvent {
        final DetailItemBaseView detailView;

        public CommentCountListener(DetailItemBaseView view) {
            this.detailView = view;
        }

        @Override
        public void onCommentChanged(CommentEvent event) {
            // Events with a negative count are ignored, as are views whose template is missing or
            // has no uniqueid.
            if (this.detailView.getTemplate() != null && this.detailView.getTemplate().uniqueid != null && event != null && event.cmtNum >= 0) {
                TemplateBase template = this.detailView.getTemplate();
                if (template.uniqueid.equals(event.id) && (template instanceof TemplateNews)) {
                    TemplateNews news = (TemplateNews) template;
                    // Counts are kept as strings, so the comparison goes through decimal text; an
                    // unchanged count skips the redraw and the cache write.
                    if (!news.cmt_num.equals("" + event.cmtNum)) {
                        news.cmt_num = "" + event.cmtNum;
                        try {
                            if (((TemplateNews) template).display != null) {
                                // The display JSON gets cmt "1" for a positive count and "0" for
                                // zero. A JSON error here is swallowed, and the update still goes
                                // ahead.
                                news.display.putOpt("cmt", event.cmtNum > 0 ? "1" : "0");
                            }
                        } catch (JSONException e) {
                        }
                        this.detailView.updateData(news);
                        TemplateMemoryCache.remember(news);
                    }
                }
            }
        }
    }
