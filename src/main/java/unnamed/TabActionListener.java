package unnamed;

/** Told what the user did in the tab strip: event is the action id, args the tab id and flags. */
public interface TabActionListener {
    void onTabEvent(int event, Object... args);
}
