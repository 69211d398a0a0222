/*
 * String to Boolean map set as an ImageView tag to track load completion per key.
 */
package unnamed;

public class LoadStateMap extends CollectionMap<String, Boolean> {
    final NewsImageLoader loader;

    public LoadStateMap(NewsImageLoader loader) {
        this.loader = loader;
    }
}
