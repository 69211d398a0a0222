package unnamed;

/** Gets the commands of the web page menu: a message id and its arguments. */
public interface WebMenuListener {
    Object dispatch(int msg, Object... args);
}
