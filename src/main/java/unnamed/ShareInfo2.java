/*
 * Plain mutable holder of article text fields with no behavior; NovalClickListener passes one for
 * an item click.
 */
package unnamed;

public class ShareInfo2 {

    public String title;
    public String summary;
    public String link;
    public String imageUrl;
    public String time;
    public String source;
}
