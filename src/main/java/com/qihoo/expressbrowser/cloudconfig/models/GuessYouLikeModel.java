package com.qihoo.expressbrowser.cloudconfig.models;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * "Guess you like" recommendations for a page. The tag is the url the response belongs to; a tab
 * keeps the model only while its page still has that url.
 */
public class GuessYouLikeModel {
    @Expose
    private List<GuessYouLikListItem> data;

    private transient String tag;

    public List<GuessYouLikListItem> getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class GuessYouLikListItem {
        @Expose
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
