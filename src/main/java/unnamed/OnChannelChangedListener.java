package unnamed;

/** Hears the news view switch to another channel. */
public interface OnChannelChangedListener extends StatusCallback {
    void onChannelChanged(int channel, String name);

    @Override
    default void onFailure(int code, String message) {
        onChannelChanged(code, message);
    }
}
