package unnamed;

/** The direction a drag in the tab switcher locked to. */
public enum Orientation2 {
    vertical,
    horizontal
}
