package unnamed;

/**
 * A button of an error dialog handed back with the dialog's result, so the listener knows which
 * button it was.
 */
public interface ErrorButtonBinding {
}
