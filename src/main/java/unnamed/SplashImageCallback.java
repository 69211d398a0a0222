/*
 * Receives the main splash image and stores its path, null included, in imgUrl. For linked ads it
 * then loads the linked image through LinkUrlCallback; for others it delivers the ad right away.
 */
package unnamed;

class SplashImageCallback implements ImageUrlCallback {
    final SplashLoadListener loadListener;
    final TorchData torchData;
    final String linkImgUrl;

    SplashImageCallback(SplashLoadListener loadListener, TorchData torchData, String linkImgUrl) {
        this.loadListener = loadListener;
        this.torchData = torchData;
        this.linkImgUrl = linkImgUrl;
    }

    @Override
    public void onImageResolved(String imgPath) {
        this.torchData.imgUrl = imgPath;
        if (this.torchData.linked) {
            SplashAdLoader.loadSplashImage(this.loadListener.context, this.linkImgUrl, new LinkUrlCallback(this));
        } else {
            this.loadListener.requestInfo.onAdLoaded(this.torchData);
        }
    }
}
