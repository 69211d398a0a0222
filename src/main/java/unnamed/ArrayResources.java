/*
 * Integer identifiers for array resources, such as the dislike-reason and ignore lists, exposed as
 * constants with no behavior of their own.
 */
package unnamed;

/**
 * 数组资源id
 */
public final class ArrayResources {
    public static final int app_dislike_reasons = 2131689472;
    public static final int apullsdk_ignore_app_array = 2131689473;
    public static final int apullsdk_ignore_default_array = 2131689474;
    public static final int default_dislike_reasons = 2131689475;
    public static final int dislike_reasons = 2131689476;
    public static final int ignore_news_array = 2131689483;

    public ArrayResources() {
    }
}
