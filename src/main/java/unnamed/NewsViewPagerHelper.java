package unnamed;

/** Tag type of NewsPageChangeListener's public constructor (the pager passes null); carries nothing. */
final class NewsViewPagerHelper {
    private NewsViewPagerHelper() {
    }
}
