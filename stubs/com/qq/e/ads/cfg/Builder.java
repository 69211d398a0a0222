// Stand-in for com.qq.e.ads.cfg.VideoOption.Builder: the options that VideoOption reads.
package com.qq.e.ads.cfg;

public class Builder {
    /** Whether a video ad plays muted. */
    boolean a = true;
    /** When a video ad plays by itself. */
    int b;
}
