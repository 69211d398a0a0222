// Stand-in for com.qihoo360.torch.INativeAdLoaderListener: hears whether ads came.
package com.qihoo360.torch;

public interface INativeAdLoaderListener {
    void onAdLoadSuccess(Object ads);

    void onAdLoadFailed(int errorCode, String errorMessage);
}
