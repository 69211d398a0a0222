/*
 * Names the share targets and menu actions that a share button can stand for, as passed to
 * ShareClickListener2.
 */
package unnamed;

public enum ShareChannel {
    WEIXIN, PENGYOUQUAN, WEIBO, QQ, QZONE, HOME, WHATSAPP, LIANXIN, WIFIMASTER, MESSAGE, LINK, DISLIKE, BROWSER, REPORT, NIGHT_MODE, FONT_SIZE, CANCEL
}
