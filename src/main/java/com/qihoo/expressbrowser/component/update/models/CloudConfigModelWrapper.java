/*
 * Groups the cloud-configuration sections into one Serializable container: welcome page, user
 * agent, search switch items, base settings, search engine tab and sorted sites. Each section is a
 * plain field with a getter and setter, and nothing is copied or validated. A section that was
 * never set reads back as null, and a list stays shared with whoever passed it in.
 */
package com.qihoo.expressbrowser.component.update.models;

import java.io.Serializable;
import java.util.List;

/**
 * 云控模型的包装类
 */
public class CloudConfigModelWrapper implements Serializable {

    private WelcomePageModel welcomepage;
    private UserAgentModel useragent;
    private List<SeSwitchItemModel> seswitch;
    private BaseSettingModel basesetting;
    private SearchEngineTabModel searchenginetab;
    private List<SortedSitesItemModel> sortedsites;

    public void setWelcomepage(WelcomePageModel welcomepage) {
        this.welcomepage = welcomepage;
    }

    public WelcomePageModel getWelcomepage() {
        return welcomepage;
    }

    public void setUseragent(UserAgentModel useragent) {
        this.useragent = useragent;
    }

    public UserAgentModel getUseragent() {
        return useragent;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getSeswitch.
     */
    public void setSeswitch(List<SeSwitchItemModel> seswitch) {
        this.seswitch = seswitch;
    }

    public List<SeSwitchItemModel> getSeswitch() {
        return seswitch;
    }

    public void setBasesetting(BaseSettingModel basesetting) {
        this.basesetting = basesetting;
    }

    public BaseSettingModel getBasesetting() {
        return basesetting;
    }

    public void setSearchenginetab(SearchEngineTabModel searchenginetab) {
        this.searchenginetab = searchenginetab;
    }

    public SearchEngineTabModel getSearchenginetab() {
        return searchenginetab;
    }

    /**
     * As with seswitch, the list is stored as given, and null is accepted.
     */
    public void setSortedsites(List<SortedSitesItemModel> sortedsites) {
        this.sortedsites = sortedsites;
    }

    public List<SortedSitesItemModel> getSortedsites() {
        return sortedsites;
    }

}
