/*
 * Holds the play details VideoTemplate reads from its decoded extData JSON.
 */
package unnamed;

public class VideoExtData {
	public long playCount;
	public String totalTime;
	public String playLink;
	public String picUrl;
	public String code;
}
