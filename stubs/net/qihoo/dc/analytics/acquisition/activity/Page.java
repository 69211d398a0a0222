// Stand-in for net.qihoo.dc.analytics.acquisition.activity.Page: a page view.
package net.qihoo.dc.analytics.acquisition.activity;

public class Page {
    public enum Status {
        Begin, End
    }
}
