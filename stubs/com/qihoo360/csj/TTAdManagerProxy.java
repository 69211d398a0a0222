// Stand-in for com.qihoo360.csj.TTAdManagerProxy: the CSJ ad SDK's manager, made by the SDK's own dex.
package com.qihoo360.csj;

public interface TTAdManagerProxy {
    TTMultiProviderProxy createTTMultiProvider();

    void setAllowLandingPageShowWhenScreenLock(boolean allow);
}
