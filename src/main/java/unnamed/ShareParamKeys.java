/*
 * JSON field names that ShareUtil.handleJsShare reads from a page's decoded share message.
 */
package unnamed;

class ShareParamKeys {
    static String typeKey = "type";
    static String contentKey = "content";
    static String urlKey = "url";
    static String titleKey = "title";
    static String imgPathKey = "imgPath";
    static String callerKey = "caller";
}
