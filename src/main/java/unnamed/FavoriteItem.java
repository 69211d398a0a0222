package unnamed;

/**
 * A site on the home page's frequent grid, as far as the favorites list needs it: its URL.
 */
public class FavoriteItem {
    final String url;

    public FavoriteItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
