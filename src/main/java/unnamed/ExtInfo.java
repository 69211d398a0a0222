/*
 * Holds the four strings VideoInfo.fromJson copies from a reply's "ext" object.
 */
package unnamed;

public class ExtInfo {
	public String zcGet;
	public String zcAdd;
	public String shareUrl;
	public String relateUrl;
}
