package unnamed;

/** String arrays of the ad dislike menu, as named in ArrayResources. */
final class ArrayRes {
    private ArrayRes() {
    }

    static final int app_dislike_reasons = ArrayResources.app_dislike_reasons;
    static final int default_dislike_reasons = ArrayResources.default_dislike_reasons;
    static final int dislike_reasons = ArrayResources.dislike_reasons;
}
