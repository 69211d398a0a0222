package unnamed;

/** ThemeAware under the name the browserbase views use. */
public interface ThemeableView extends ThemeAware {
}
