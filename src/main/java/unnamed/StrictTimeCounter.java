package unnamed;

/** The video player's play time counter: a TimeCounter that reports to a TimeListener. */
public class StrictTimeCounter extends TimeCounter {
    /** Held here, since the counter keeps its listener only weakly. */
    private TimeListener2 adapter;

    public void setListener(final TimeListener listener) {
        adapter = new TimeListener2() {
            @Override
            public void onTimeUpdate(long millisecond) {
                listener.onTick(millisecond);
            }
        };
        setListener(adapter);
    }

    public void stop() {
        destroy();
    }

    public long getElapsed() {
        return getElapsedTime();
    }
}
