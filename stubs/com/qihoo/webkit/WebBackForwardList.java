// Stand-in for com.qihoo.webkit.WebBackForwardList: the history list of a web view.
package com.qihoo.webkit;

public abstract class WebBackForwardList extends android.webkit.WebBackForwardList {

    @Override
    public abstract WebHistoryItem getCurrentItem();

    @Override
    public abstract WebHistoryItem getItemAtIndex(int index);

    static WebBackForwardList wrap(final android.webkit.WebBackForwardList list) {
        if (list == null) {
            return null;
        }
        return new WebBackForwardList() {
            @Override
            public WebHistoryItem getCurrentItem() {
                return WebHistoryItem.wrap(list.getCurrentItem());
            }

            @Override
            public int getCurrentIndex() {
                return list.getCurrentIndex();
            }

            @Override
            public WebHistoryItem getItemAtIndex(int index) {
                return WebHistoryItem.wrap(list.getItemAtIndex(index));
            }

            @Override
            public int getSize() {
                return list.getSize();
            }

            @Override
            protected android.webkit.WebBackForwardList clone() {
                return this;
            }
        };
    }
}
