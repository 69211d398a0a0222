package unnamed;

/**
 * Work that a HandlerRunnable runs when its handler gets to it.
 */
public interface HandlerTarget {
    void onHandlerRun();
}
