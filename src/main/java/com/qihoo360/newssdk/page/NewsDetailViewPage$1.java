/*
 * Handles the reply to a recommend-word request for the detail page and spreads one LinkGroup over
 * three places. Each place is gated by its own RecommendWord switch: the top word in the title
 * bar, a tag row added to the source TemplateNews, and the bottom recommendation list. It writes
 * straight into fields of the owning NewsDetailViewPage and calls back into it. A null LinkGroup
 * changes nothing.
 */
package com.qihoo360.newssdk.page;

import android.text.TextUtils;

import com.qihoo360.newssdk.event.TemplateEvent;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseRequest3;
import unnamed.DottingUtil;
import unnamed.JsonUtils2;
import unnamed.LinkGroup;
import unnamed.RecommendWordType;
import unnamed.ResponseCallback;
import unnamed.TemplateMemoryCache;

class NewsDetailViewPage$1 implements ResponseCallback<LinkGroup> {
    final NewsDetailViewPage page;

    NewsDetailViewPage$1(NewsDetailViewPage newsDetailViewPage) {
        this.page = newsDetailViewPage;
    }

    @Override // unnamed.ResponseCallback
    public void onResponse(BaseRequest3 baseRequest3, LinkGroup linkGroup, int i) {
        if (linkGroup != null) {
            if (RecommendWordType.RecommendWord.isListRightWord("detailTopWord")) {
                // The first top title is stored on the page even when it is null, so a null here
                // clears any earlier top word.
                this.page.mTopWord = linkGroup.getFirstTopTitle();
            }
            // This tests mTopWord whether or not it was just set, so a word stored earlier is
            // still shown and reported when the detailTopWord switch is off.
            if (this.page.mTitleBar != null && this.page.mTopWord != null) {
                this.page.mTitleBar.setSearchLayoutText(this.page.mTopWord);
                DottingUtil.reportEventWithParams(this.page.getContext(), "newsdtl_topword_show", null);
            }
            if (this.page.mIsFromTemplate && this.page.mTemplate != null && (this.page.mTemplate instanceof TemplateNews) && RecommendWordType.RecommendWord.isListRightWord("listWordFromDetail")) {
                String topTitlesJoined = linkGroup.getTopTitlesJoined();
                TemplateNews templateNews = (TemplateNews) this.page.mTemplate;
                // The tag object is built only when the template has no attrtag yet, so an
                // existing one is never overwritten, and only when the joined titles are
                // non-empty.
                if (templateNews.attrtag == null && !TextUtils.isEmpty(topTitlesJoined)) {
                    templateNews.attrtag = new JSONObject();
                    JsonUtils2.putString(templateNews.attrtag, "isdisplay", "3");
                    JsonUtils2.putString(templateNews.attrtag, "ending_word", "更多内容");
                    JSONArray jSONArray = new JSONArray();
                    JSONObject jSONObject = new JSONObject();
                    JsonUtils2.putString(jSONObject, "content", topTitlesJoined);
                    JsonUtils2.addJson(jSONArray, jSONObject);
                    JsonUtils2.putJsonArray(templateNews.attrtag, "tags", jSONArray);
                    // The changed template is saved to the memory cache first. The event keyed by
                    // uniqueid with "attrtag" comes after the save, so listeners that reload from
                    // the cache see the new tags.
                    TemplateMemoryCache.save(templateNews);
                    TemplateEvent.sendEvent(templateNews.uniqueid, "attrtag");
                }
            }
            ArrayList<String> bottomTitles = linkGroup.getBottomTitles();
            // The bottom list is replaced only by a non-empty list, so an empty or null reply
            // keeps the previous bottom words.
            if (bottomTitles != null && bottomTitles.size() > 0 && RecommendWordType.RecommendWord.isListRightWord("detailBottomWord")) {
                this.page.mBottomWordTitleList = bottomTitles;
                this.page.updateBottomRecommend();
            }
        }
    }
}
