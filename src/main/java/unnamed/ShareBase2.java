package unnamed;

/**
 * Share callbacks of the news cards. A card puts its ShareCallback, held weakly, into
 * ShareData2.listener; the share panel calls it when a share target is tapped.
 */
public class ShareBase2 {

    public interface ShareCallback {
        /** type is the tapped share channel, from is where the share was started. */
        void onShareTriggered(ShareData2 shareData, String type, String from);
    }
}
