/*
 * Plain data holder for one video: its uri, text fields, template and a type code that defaults to
 * 0.
 */
package unnamed;

import android.net.Uri;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

public class VideoItem {
    public Uri uri;
    public String title;
    public String name;
    public String summary;
    public TemplateBase template;
    public int type = 0;
}
