package unnamed;

/** The ad spaces and app ids of the ad sources: AdSpaceManager under the name the torch code uses. */
public class TorchChannel {

    public static AdSpaceManager getInstance() {
        return AdSpaceManager.getInstance();
    }
}
