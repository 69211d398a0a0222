package unnamed;

/** Hears changes of the menu data, told by cloud key like any ChangeListener. */
public interface MenuDataListener extends ChangeListener {
}
