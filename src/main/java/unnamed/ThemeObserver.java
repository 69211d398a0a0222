package unnamed;

/** ThemeChangeListener3 under the name the login popups use. */
public interface ThemeObserver extends ThemeChangeListener3 {
}
