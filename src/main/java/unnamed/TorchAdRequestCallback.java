package unnamed;

/** Asks for a torch splash ad for a slot and gets the ad, or null when none came. */
public interface TorchAdRequestCallback {
    String getSlotId();

    void onAdData(TorchAdData2 data);
}
