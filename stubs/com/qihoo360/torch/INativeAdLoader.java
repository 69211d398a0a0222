// Stand-in for com.qihoo360.torch.INativeAdLoader: loads feed ads for an ad slot.
package com.qihoo360.torch;

public interface INativeAdLoader {
    void loadAds(int count);
}
