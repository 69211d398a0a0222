package com.qihoo.sdk.report.abtest;

/**
 * Told when the A/B tests of an app key were updated.
 */
public interface ABTestListener {
    void onTestsUpdated();
}
