package com.qihoo.expressbrowser.browser.locationbar;

public class CreditModel$DataBean {
    private String  sname;
    private String  title;
    private String  logo;
    private String  qpurl;
    private String  cname;
    private String   type;
    private String logoType;
    /**
     * Stays -1 unless assigned, so a negative value means no rating was set.
     */
    private double stars = -1;

    public String getSname() {
        return sname;
    }

    public double getStars() {
        return stars;
    }

    public String getQpurl() {
        return qpurl;
    }

    public String getLogoType() {
        return logoType;
    }
}
