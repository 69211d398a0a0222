package unnamed;

/**
 * An idle-task listener whose hooks run around the home page's news view draw: the startup hooks
 * right after the first draw, the deferred ones when the main thread is idle again.
 */
public abstract class NewsViewCallback implements IdleTaskListener {

    /** Before the news view draw (right after the first frame). */
    public void beforeNewsViewDraw() {
    }

    public void onNewsViewDrawStart() {
    }

    public void initAfterDraw() {
    }

    public void setupPager() {
    }

    /** After the news view draw, once the main thread is idle. */
    public void afterNewsViewDraw() {
    }

    public void onAfterNewsViewDraw() {
    }

    public void initDelayed() {
    }

    /** The main thread went idle. */
    public void onStateReset() {
    }

    @Override
    public void onStartup() {
        beforeNewsViewDraw();
        onNewsViewDrawStart();
        initAfterDraw();
        setupPager();
    }

    @Override
    public void onDeferredStartup() {
        afterNewsViewDraw();
        onAfterNewsViewDraw();
        initDelayed();
    }

    @Override
    public void onPreIdle() {
    }

    @Override
    public void onPostIdle() {
    }

    @Override
    public void onIdle() {
        onStateReset();
    }
}
