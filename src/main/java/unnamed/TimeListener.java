package unnamed;

/** Told how far a video has played, in milliseconds. */
public interface TimeListener {
    void onTick(long progress);
}
