package unnamed;

/** Animation resources of the sign-in screens, as named in AnimRes. */
final class AnimIds {
    private AnimIds() {
    }

    static final int dialog_enter = AnimRes.dialog_enter;
    static final int dialog_exit = AnimRes.dialog_exit;
    static final int slide_from_left = AnimRes.slide_from_left;
    static final int slide_from_right = AnimRes.slide_from_right;
    static final int slide_to_left = AnimRes.slide_to_left;
    static final int slide_to_right = AnimRes.slide_to_right;
}
