package unnamed;

/** A torch splash ad that was loaded: its image, its linked image if any, and the ad itself. */
public class TorchAdData2 {
    public String imgUrl;
    public String linkUrl;
    public boolean linked;
    public TorchAdWrapper nativeAd;

    TorchAdData2(TorchData data) {
        imgUrl = data.imgUrl;
        linkUrl = data.linkUrl;
        linked = data.linked;
        nativeAd = data.splashAd == null ? null : new TorchAdWrapper(data.splashAd);
    }
}
