/*
 * Collects record fields for RecordInfo's builder constructor, which reads these package-private
 * fields directly. Each with method stores one value and returns the same builder for chaining,
 * and each set method simply delegates to its with counterpart.
 */
package unnamed;

public final class RecordInfoBuilder {
    /**
     * Public, so callers set it directly; RecordInfo copies it into its own uniqueId.
     */
    public String uniqueId;
    /**
     * Becomes RecordInfo.status, the value getId returns.
     */
    int id;
    String title;
    String url;
    int parentId;
    int folder;
    /**
     * No method here sets pos, the times, the change type, visibility or sort order, so code
     * outside this package leaves them at 0 or false.
     */
    int pos;
    long lastModifyTime;
    long createTime;
    long accessTime;
    /**
     * Becomes RecordInfo.status2, the value getStatus returns, not the id.
     */
    int status;
    int changeType;
    String iconUrl;
    String category;
    String thumbnailUrl;
    String newsSource;
    int newsType;
    String newsChannel;
    String extText;
    boolean news;
    boolean visible;
    String faviconUrl;
    int sortOrder;

    public RecordInfoBuilder withId(int id) {
        this.id = id;
        return this;
    }

    public RecordInfoBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public RecordInfoBuilder setUrl(String url) {
        return withUrl(url);
    }

    public RecordInfoBuilder setTitle(String title) {
        return withTitle(title);
    }

    public RecordInfoBuilder setParentId(int parentId) {
        return withParentId(parentId);
    }

    /**
     * Type and folder are one value; RecordInfo stores both as folder.
     */
    public RecordInfoBuilder setType(int type) {
        return withFolder(type);
    }

    public RecordInfoBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public RecordInfoBuilder withParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    public RecordInfoBuilder withFolder(int folder) {
        this.folder = folder;
        return this;
    }

    public RecordInfoBuilder withStatus(int status) {
        this.status = status;
        return this;
    }

    public RecordInfoBuilder withIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public RecordInfoBuilder withThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    public RecordInfoBuilder withNewsSource(String newsSource) {
        this.newsSource = newsSource;
        return this;
    }

    public RecordInfoBuilder withFaviconUrl(String url) {
        this.faviconUrl = url;
        return this;
    }

    public RecordInfoBuilder withNews(boolean news) {
        this.news = news;
        return this;
    }

    public RecordInfoBuilder withExtText(String extText) {
        this.extText = extText;
        return this;
    }

    public RecordInfoBuilder withNewsType(int newsType) {
        this.newsType = newsType;
        return this;
    }

    public RecordInfoBuilder withNewsChannel(String newsChannel) {
        this.newsChannel = newsChannel;
        return this;
    }

    public RecordInfoBuilder withCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * Each call makes a new RecordInfo from the builder's current values, so one builder can
     * produce several records.
     */
    public RecordInfo build() {
        return new RecordInfo(this);
    }
}
