// Stand-in for com.qihoo.webkit.RenderProcessGoneDetail: how the render process ended.
package com.qihoo.webkit;

public class RenderProcessGoneDetail {
    private final boolean mDidCrash;
    private final int mPriority;

    RenderProcessGoneDetail(boolean didCrash, int rendererPriorityAtExit) {
        mDidCrash = didCrash;
        mPriority = rendererPriorityAtExit;
    }

    public boolean didCrash() {
        return mDidCrash;
    }

    public int rendererPriorityAtExit() {
        return mPriority;
    }
}
