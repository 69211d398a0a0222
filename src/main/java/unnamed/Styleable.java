package unnamed;

/** Attribute sets of the news SDK's views, as R.styleable names them. */
public final class Styleable {
    public static final int[] CircleProgressBar = ResourceIds.CircleProgressBar;
}
