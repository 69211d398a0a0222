package unnamed;

/** A theme listener of the browser's dialogs and tool bars. */
public interface OnThemeChangedListener extends ThemeChangeListener3 {
}
