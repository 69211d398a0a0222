package unnamed;

/** Hears a tap on a news channel; true when the tap was handled. */
public interface OnChannelClickListener extends StatusFilter {
    boolean onChannelClick(int channel, String name);

    @Override
    default boolean isAccepted(int statusCode, String tag) {
        return onChannelClick(statusCode, tag);
    }
}
