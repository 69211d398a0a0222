package unnamed;

/** The answer to the "play over mobile data?" tip of the video player. */
public interface NetTipListener {
    void onSure();

    void onCancel();
}
