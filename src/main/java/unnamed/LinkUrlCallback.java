/*
 * Final step for linked splash ads: stores the resolved linked image in linkUrl, then delivers the
 * ad to the request.
 */
package unnamed;

class LinkUrlCallback implements ImageUrlCallback {
    final SplashImageCallback parent;

    LinkUrlCallback(SplashImageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onImageResolved(String linkImgPath) {
        this.parent.torchData.linkUrl = linkImgPath;
        this.parent.loadListener.requestInfo.onAdLoaded(this.parent.torchData);
    }
}
