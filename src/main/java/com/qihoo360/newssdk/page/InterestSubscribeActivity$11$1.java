/*
 * Runnable that calls showFirstPageTag on the activity reached through the outer tag-list
 * listener, posted to the UI thread once new tags are stored.
 */
package com.qihoo360.newssdk.page;

class InterestSubscribeActivity$11$1 implements Runnable {
    final InterestSubscribeActivity$11 outer;

    InterestSubscribeActivity$11$1(InterestSubscribeActivity$11 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.showFirstPageTag();
    }
}
