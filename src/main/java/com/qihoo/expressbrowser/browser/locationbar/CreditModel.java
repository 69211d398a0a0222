/*
 * Holds a status message, an error number and a data record. Only the record is exposed, with
 * getters for its name, rating, link and logo type.
 */
package com.qihoo.expressbrowser.browser.locationbar;

public class CreditModel {
    private String errmsg;
    private int errno;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String  sname;
        private String  title;
        private String  logo;
        private String  qpurl;
        private String  cname;
        private String   type;
        private String logoType;
        /**
         * Starts at -1, so a rating that is never filled in reads as -1 rather than 0.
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
}
