/*
 * Holds two lists of links, top and bottom, parsed from a JSON object, and derives title views
 * from them lazily. getTopTitles and getBottomTitles collect the non-empty titles, while
 * getFirstTopTitle and getTopTitlesJoined build on getTopTitles. Each derived value is cached in a
 * field on its first non-null computation and not rebuilt afterwards, so changing the link lists
 * later does not change what the getters return.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class LinkGroup {

    ArrayList<LinkItem> topLinks;// key : top
    ArrayList<LinkItem> bottomLinks;// key : bottom
    ArrayList<String> topTitles;
    ArrayList<String> bottomTitles;
    String firstTopTitle;
    String topTitlesJoined;

    /**
     * Stays null, and is retried on the next call, while there are no top titles.
     */
    public String getFirstTopTitle() {
        if (firstTopTitle == null) {
            ArrayList<String> topTitles = getTopTitles();
            if (topTitles != null && topTitles.size() > 0) {
                firstTopTitle = topTitles.get(0);
            }
        }
        return firstTopTitle;
    }

    public String getTopTitlesJoined() {
        if (topTitlesJoined == null) {
            ArrayList<String> titles = getTopTitles();
            if (titles != null && titles.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String title : titles) {
                    if (!TextUtils.isEmpty(title)) {
                        sb.append(title);
                        sb.append("|");
                    }
                }
                // Each kept title is followed by "|", so ["A", "B"] builds "A|B|" and the last
                // character is cut to give "A|B"; when nothing was appended the result stays null.
                if (sb.length() > 1) {
                    topTitlesJoined = sb.substring(0, sb.length() - 1);
                }
            }
        }
        return topTitlesJoined;
    }

    public ArrayList<String> getBottomTitles() {
        if (bottomTitles == null) {
            if (bottomLinks != null) {
                bottomTitles = new ArrayList<>();
                for (LinkItem item : bottomLinks) {
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.title)) {
                            bottomTitles.add(item.title);
                        }
                    }
                }
            }
        }
        return bottomTitles;
    }

    /**
     * Null items and empty titles are skipped; a null topLinks leaves the result null rather than
     * empty.
     */
    public ArrayList<String> getTopTitles() {
        if (topTitles == null) {
            if (topLinks != null) {
                topTitles = new ArrayList<>();
                for (LinkItem item : topLinks) {
                    if (item != null && !TextUtils.isEmpty(item.title)) {
                        topTitles.add(item.title);
                    }
                }
            }
        }
        return topTitles;
    }

    /**
     * A missing "top" or "bottom" object, or a missing "list" array inside it, leaves the matching
     * link list null.
     */
    public static LinkGroup fromJson(JSONObject object) {
        LinkGroup group = null;
        if (object == null) {
            return group;
        }
        group = new LinkGroup();
        JSONObject topObject = object.optJSONObject("top");
        if (topObject != null) {
            group.topLinks = LinkItem.listFromJsonArray(topObject.optJSONArray("list"));
        }
        JSONObject bottomObject = object.optJSONObject("bottom");
        if (bottomObject != null) {
            group.bottomLinks = LinkItem.listFromJsonArray(bottomObject.optJSONArray("list"));
        }
        return group;
    }
}
