/*
 * Result codes reported to ShareUtil. Both of its checks compare only against CODE_SUCCESS.
 */
package unnamed;

public class ShareResultCode {
    public static int CODE_SUCCESS =0;
    public static int CODE_CANCEL=1;
    public static int CODE_ERROR=2;
}
