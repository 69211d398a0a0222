/*
 * Mutable holder for one suggestion entry: its type, title, url and display text, plus optional
 * extras such as label, subtitle, icon and image URLs. Only two members have logic: the int
 * constructor maps a stored code to a SuggestionType, and getDisplayOrUrl picks the text to show.
 */
package unnamed;

import android.text.TextUtils;

public class SuggestionItem {

    /**
     * Kept by items made with the no-argument constructor until setType is called.
     */
    private SuggestionType type = SuggestionType.SEARCH_WHAT_YOU_TYPED;
    private String title = null;
    private String displayText = null;
    private String url = null;
    private String extra = null;
    /**
     * Stays -1 until setPriority is called.
     */
    private int priority = -1;
    private String label = null;
    private String subtitle = null;
    private String iconUrl;
    private String extraUrl;
    private String dataUrl;
    private String tag = null;
    private String imageUrl;
    private String sourceUrl;
    private String fullUrl;
    private String shortUrl;

    public SuggestionItem() {
        super();
    }

    /**
     * HistoryDatabase.queryHistory calls this with the int from the type column. fromCode turns a
     * code that no constant has, such as 3, into URL_WHAT_YOU_TYPED.
     */
    public SuggestionItem(int type, String title, String url, String displayText) {
        super();
        this.type = SuggestionType.fromCode(type);
        this.title = title;
        this.url = url;
        this.displayText = displayText;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SuggestionType getType() {
        return type;
    }

    public void setType(SuggestionType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Falls back to url when displayText is null or empty; the result is null if both are unset.
     */
    public String getDisplayOrUrl() {
        return TextUtils.isEmpty(displayText) ? url : displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
