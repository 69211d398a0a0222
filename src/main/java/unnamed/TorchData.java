/*
 * Result of one splash request. imgUrl and linkUrl hold resolved image locations, with linkUrl
 * holding the linked image; both start empty and may become null when resolution fails. bid and
 * splashAd start null.
 */
package unnamed;

import com.qihoo360.torch.splash.INativeSplashAd;

public class TorchData {
    public String imgUrl;
    public String linkUrl;
    public boolean linked;
    public INativeSplashAd splashAd;
    public String bid;

    public TorchData() {
        this.imgUrl = "";
        this.linkUrl = "";
        this.linked = false;
    }

    @Override
    public String toString() {
        return "TorchData{" +
                "imgUrl='" + imgUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", isLinked=" + linked +
                ", torchNativeSplashAd=" + splashAd +
                ", bid=" + bid +
                '}';
    }
}
