package unnamed;

/**
 * Layouts of the preference items and news containers (R.layout of the same names).
 */
public final class LayoutRes {
    public static final int checkbox_preference = R.layout.checkbox_preference;
    public static final int newssdk_container_big_image = R.layout.newssdk_container_big_image;
    public static final int newssdk_container_no_image = R.layout.newssdk_container_no_image;

    private LayoutRes() {
    }
}
