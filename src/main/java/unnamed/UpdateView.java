package unnamed;

/** The view that shows an update check to the user. */
public interface UpdateView {
}
