package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

/**
 * Reports that the comments of a news page were opened, and from where ("detail_bottom", ...).
 */
public class CommentReporter {

    public static void reportComment(Context context, TemplateBase template, String from) {
        ReportManager2.reportTemplateClick(context, template, "comment", from, "", "");
    }
}
