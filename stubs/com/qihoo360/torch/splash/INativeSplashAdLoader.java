// Stand-in for com.qihoo360.torch.splash.INativeSplashAdLoader: loads splash ads for an ad slot.
package com.qihoo360.torch.splash;

public interface INativeSplashAdLoader {
    void setLoadType(int type);

    void loadAds();
}
