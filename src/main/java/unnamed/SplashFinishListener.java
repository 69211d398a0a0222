package unnamed;

/** Told when the self-run splash loading is over. */
public interface SplashFinishListener {
    void onFinish();
}
