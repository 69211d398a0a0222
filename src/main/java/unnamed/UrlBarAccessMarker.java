package unnamed;

/** Marks the constructors of the URL bar listeners that NewUrlBar calls; never instantiated (null is passed). */
public final class UrlBarAccessMarker {
    private UrlBarAccessMarker() {
    }
}
