package com.qihoo.expressbrowser.browser.locationbar;

import unnamed.FormatUtils;

public class FastVideoGuideModel$Result {
    private String m_duration;
    private String title;
    private String f_user;
    private String m_url;
    private String logo;
    final FastVideoGuideModel this$0;

    public FastVideoGuideModel$Result(FastVideoGuideModel this$0) {
        this.this$0 = this$0;
    }

    /**
     * Parses m_duration on every call. A null or non-numeric value throws NumberFormatException.
     */
    public String getDuration() {
        return FormatUtils.formatDuration(Integer.parseInt(m_duration));
    }

    public String getTitle() {
        return title;
    }

    public String getUser_name() {
        return f_user;
    }

    public String getPlay_url() {
        return m_url;
    }

    public String getCover_img() {
        return logo;
    }
}
