package com.qihoo360.newssdk.page.helper;

/**
 * A channel page of the portal that can open an article of its own (e.g. from a push).
 */
public interface ISingleView {
    void openArticle(String url);
}
