/*
 * Holds a single public int constant that can be read without any instance.
 */
package unnamed;

public final class ResourceIds2 {

	public static final int status_bar_notification_info_maxnum = 2131361798;

}
