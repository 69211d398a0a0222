package unnamed;

/**
 * Told by PositionTracker where the tracked text view sits in its window.
 */
public interface PositionObserver {
    void updatePosition(int x, int y, boolean positionChanged, boolean forceUpdate);
}
