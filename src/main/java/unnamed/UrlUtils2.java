package unnamed;

/** ViewModeRegistry under the name the app initializer uses. */
public class UrlUtils2 extends ViewModeRegistry {
}
