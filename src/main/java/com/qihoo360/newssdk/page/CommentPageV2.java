package com.qihoo360.newssdk.page;

/**
 * The extras of a request to show the comments of a news item (the image page's comment bar).
 * ActionJump.actionJumpSceneShowComment turns them into the comment page's own extras.
 */
public final class CommentPageV2 {

    public static final String KEY_COMMENT_MODE = "comment_v2_mode";
    public static final String KEY_REQUEST_DATA = "comment_v2_request_data";
    public static final String KEY_C = "comment_v2_title";
    public static final String KEY_RPTID = "comment_v2_rptid";
    public static final String KEY_COMMENTKEY = "comment_v2_commentkey";
    public static final String KEY_IS_NATIVE_STATE = "comment_v2_native_state";

    /** Comments with their replies nested under them. */
    public static final int MODE_NESTED = 1;

    private CommentPageV2() {
    }
}
