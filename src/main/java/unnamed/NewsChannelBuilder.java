package unnamed;

/** Builds a NewsChannel history record over a RecordInfoBuilder. */
public class NewsChannelBuilder {
    private final RecordInfoBuilder builder = new RecordInfoBuilder();

    public NewsChannelBuilder withStatus(int status) {
        builder.withStatus(status);
        return this;
    }

    public NewsChannelBuilder withUrl(String url) {
        builder.withUrl(url);
        return this;
    }

    public NewsChannelBuilder withTitle(String title) {
        builder.withTitle(title);
        return this;
    }

    public NewsChannelBuilder withNewsType(int newsType) {
        builder.withNewsType(newsType);
        return this;
    }

    public NewsChannel build() {
        return new NewsChannel(builder);
    }
}
