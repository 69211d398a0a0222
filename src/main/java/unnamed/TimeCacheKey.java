package unnamed;

/** Keys of the once-a-day marks in TimeCache. */
public enum TimeCacheKey {
    TodayNumber
}
