package unnamed;

/** A settings listener that a view keeps while it is attached. */
public interface OperationListener extends BrowserSettingsListener {
}
