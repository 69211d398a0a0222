package unnamed;

/**
 * Told which action a tapped cell asks for, with the data the cell carries.
 */
public interface ActionListener {
    void onAction(int action, Object data);
}
