package unnamed;

/** Whether a thumbnail is the current one (it gets a border). */
interface ThumbnailPredicate {
    boolean test(ThumbnailItemView view);
}
