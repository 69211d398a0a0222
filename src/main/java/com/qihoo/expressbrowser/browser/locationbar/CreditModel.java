package com.qihoo.expressbrowser.browser.locationbar;

/**
 * Only data is exposed; errmsg and errno have no getters here.
 */
public class CreditModel {
    private String errmsg;
    private int errno;
    private CreditModel$DataBean data;

    public CreditModel$DataBean getData() {
        return data;
    }
}
