/*
 * Base for points-system requests that holds the action name and the account. generateBid returns
 * a lowercased Md5Util hash of wid, package name and current millis, or null when the hash is
 * null.
 */
package unnamed;

/**
 * 积分系统Http请求基类
 */
public abstract class PeasRequest {
    String op;
    UserAccount host;

    public PeasRequest(String op, UserAccount host) {
        this.op = op;
        this.host = host;
    }

    /**
     * 生成唯一ID
     */
    public static String generateBid() {
        String bid = Md5Util.md5(ScreenUtils.getWid() + AppContext.context.getPackageName() + System.currentTimeMillis());
        return bid != null ? bid.toLowerCase() : bid;
    }
}
