// Stand-in for com.qihoo360.csj.TTNativeAdProxy: an ad of the CSJ ad SDK.
package com.qihoo360.csj;

import android.view.View;

public interface TTNativeAdProxy {

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAdProxy ad);

        void onAdCreativeClick(View view, TTNativeAdProxy ad);

        void onAdShow(TTNativeAdProxy ad);
    }
}
