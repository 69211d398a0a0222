package unnamed;

/**
 * One row of the URL bar's suggestion list: a typed word or address, a history entry, a search
 * suggestion, or an app (priority 2002) whose download fields reuse the url fields.
 */
public class Suggestion {
    private SuggestionType type;
    private int priority = -1;
    private String title;
    private String url;
    private String displayText;
    private String subtitle;
    private String extra;
    private String label;
    private String extraUrl;
    private String iconUrl;
    private String tag;
    private String dataUrl;
    private String imageUrl;
    private String fullUrl;
    private String shortUrl;
    private String sourceUrl;

    public SuggestionType getType() {
        return type;
    }

    public void setType(SuggestionType type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /** An app's download count, shown before its size. */
    public void setDownloadTimes(String times) {
        label = times;
    }

    /** The text shown under the title: the display text if any, else the url. */
    public String getDisplayOrUrl() {
        return displayText != null ? displayText : url;
    }
}
