package unnamed;

/** Whether a pager may be swiped now. */
public interface ScrollGate {
    boolean canScroll();
}
