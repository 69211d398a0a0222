/*
 * Holds int constants named for animations; as static final primitives they are inlined into any
 * class that reads them, so changing a value requires recompiling those classes.
 */
package unnamed;

public final class AnimResIds
{
    /**
     * Values rise by one from newssdk_activity_bottom_out (2131034122) to newssdk_zancai_in_out
     * (2131034136), then the pop entries skip two numbers and continue from 2131034139.
     */
    public static final int newssdk_activity_bottom_out = 2131034122;
    public static final int newssdk_activity_close_enter = 2131034123;
    public static final int newssdk_activity_close_exit = 2131034124;
    public static final int newssdk_activity_left_out = 2131034125;
    public static final int newssdk_activity_right_in = 2131034126;
    public static final int newssdk_add_score_anim = 2131034127;
    public static final int newssdk_ani_bottom_in = 2131034128;
    public static final int newssdk_followguide_like_in = 2131034129;
    public static final int newssdk_followguide_like_out = 2131034130;
    public static final int newssdk_followguide_tips_in = 2131034131;
    public static final int newssdk_imgguide_in = 2131034132;
    public static final int newssdk_share_dialog_in = 2131034133;
    public static final int newssdk_share_dialog_out = 2131034134;
    public static final int newssdk_share_overshoot = 2131034135;
    public static final int newssdk_zancai_in_out = 2131034136;
    public static final int pophide_anim = 2131034139;
    public static final int pophide_right_anim = 2131034140;
    public static final int popshow_anim = 2131034141;
    public static final int popshow_right_anim = 2131034142;
}
