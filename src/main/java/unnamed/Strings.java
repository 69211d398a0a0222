package unnamed;

/** String ids of the comment bar toasts, as R.string names them. */
public final class Strings {
    public static final int tip_comment_nonet = R.string.tip_comment_nonet;
    public static final int tip_comment_overlength = R.string.tip_comment_overlength;
    public static final int tip_inputnone = R.string.tip_inputnone;
}
