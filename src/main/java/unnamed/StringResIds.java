package unnamed;

/** String ids of the news SDK's toasts, as R.string names them. */
public final class StringResIds {
    public static final int newssdk_hint_cai_clicked = R.string.newssdk_hint_cai_clicked;
    public static final int newssdk_hint_zan_clicked = R.string.newssdk_hint_zan_clicked;
    public static final int newssdk_toast_favor_success = R.string.newssdk_toast_favor_success;
    public static final int newssdk_toast_login_failed = R.string.newssdk_toast_login_failed;
    public static final int newssdk_toast_unfavor_success = R.string.newssdk_toast_unfavor_success;
}
