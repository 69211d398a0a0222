// Stand-in for com.qq.e.ads.nativ.NativeADDataRef: a native ad of the GDT ad SDK.
package com.qq.e.ads.nativ;

public interface NativeADDataRef {
    void negativeFeedback();
}
