package unnamed;

/** A news page the user opened, as a history record. */
public class NewsChannel extends RecordInfo {
    public NewsChannel(RecordInfoBuilder builder) {
        super(builder);
    }
}
