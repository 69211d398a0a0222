/*
 * Fixed named integer constants that let callers refer to each listed entry by name instead of by
 * its raw value. Nothing here computes or changes them.
 */
package unnamed;

public final class AnimRes {
    public static final int activity_close_enter = 2131034112;

    public static final int activity_close_exit = 2131034113;

    public static final int activity_open_enter = 2131034114;

    public static final int activity_open_exit = 2131034115;

    public static final int dialog_enter = 2131034119;

    public static final int dialog_exit = 2131034120;

    public static final int empty = 2131034121;

    public static final int pop_down_out = 2131034137;

    public static final int pop_up_in = 2131034138;

    public static final int slide_from_left = 2131034143;

    public static final int slide_from_right = 2131034144;

    public static final int slide_to_left = 2131034146;

    public static final int slide_to_right = 2131034147;

}
