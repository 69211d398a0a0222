/*
 * Holds a status code and a list of video results. Each result's getters return the stored title,
 * user, play link and cover, and turn the duration into display text.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import java.util.List;

import unnamed.FormatUtils;

public class FastVideoGuideModel {
    private String errno;
    private VideoData ret;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public VideoData getRet() {
        return ret;
    }

    public void setRet(VideoData ret) {
        this.ret = ret;
    }

    public static class Result {
        private String m_duration;
        private String title;
        private String f_user;
        private String m_url;
        private String logo;
        /**
         * A reference to the owning model, supplied through the constructor.
         */
        final FastVideoGuideModel this$0;

        public Result(FastVideoGuideModel this$0) {
            this.this$0 = this$0;
        }

        public String getDuration() {
            // m_duration must hold a decimal integer, because Integer.parseInt throws on null or
            // non-numeric text.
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

    public static class VideoData {
        private List<Result> list;
        final FastVideoGuideModel this$0;

        public VideoData(FastVideoGuideModel this$0) {
            this.this$0 = this$0;
        }

        public void setResult(List<Result> result){
            this.list = result;
        }
        public List<Result> getResult(){
            return this.list;
        }
    }
}
