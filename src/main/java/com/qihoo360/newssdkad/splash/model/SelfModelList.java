package com.qihoo360.newssdkad.splash.model;

import java.util.List;

/**
 * The self-run splash pages of the cloud "adsplash" config.
 */
public class SelfModelList {
    private List<SelfModel> welcomepage;

    public List<SelfModel> getWelcomepage() {
        return welcomepage;
    }

    public void setWelcomepage(List<SelfModel> welcomepage) {
        this.welcomepage = welcomepage;
    }
}
