package unnamed;

/** The image loader the ad containers use: the app's shared ImageLoader. */
public final class AdImageLoader {
    private AdImageLoader() {
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }
}
