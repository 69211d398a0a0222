/*
 * Holds the fixed set of 26 news categories, each a code paired with a display label, filled once
 * when the class loads; CategoryHelper hands this list out either directly or as a copy.
 */
package unnamed;

import java.util.ArrayList;

class CategoryTable {
    /**
     * List order is the insertion order below; the list is mutable and getCategories(false)
     * returns it without copying, so later changes by callers are seen by everyone.
     */
    static final ArrayList<CategoryEntry> categories = new ArrayList<CategoryEntry>();

    static {
        // Labels are given as Unicode escapes; the code string becomes the entry's key and the
        // escaped label its value.
        categories.add(new CategoryEntry("social", "\u793e\u4f1a"));
        categories.add(new CategoryEntry("fun", "\u5a31\u4e50"));
        categories.add(new CategoryEntry("militery", "\u519b\u4e8b"));
        categories.add(new CategoryEntry("science", "\u79d1\u6280"));
        categories.add(new CategoryEntry("international", "\u56fd\u9645"));
        categories.add(new CategoryEntry("domestic", "\u56fd\u5185"));
        categories.add(new CategoryEntry("history", "\u5386\u53f2"));
        categories.add(new CategoryEntry("baby", "\u80b2\u513f"));
        categories.add(new CategoryEntry("car", "\u6c7d\u8f66"));
        categories.add(new CategoryEntry("fashion", "\u65f6\u5c1a"));
        categories.add(new CategoryEntry("health", "\u5065\u5eb7"));
        categories.add(new CategoryEntry("animal", "\u52a8\u7269"));
        categories.add(new CategoryEntry("food", "\u7f8e\u98df"));
        categories.add(new CategoryEntry("sport", "\u4f53\u80b2"));
        categories.add(new CategoryEntry("funny", "\u641e\u7b11"));
        categories.add(new CategoryEntry("houseware", "\u5bb6\u5c45"));
        categories.add(new CategoryEntry("education", "\u6559\u80b2"));
        categories.add(new CategoryEntry("estate", "\u623f\u4ea7"));
        categories.add(new CategoryEntry("constellation", "\u661f\u5ea7"));
        categories.add(new CategoryEntry("culture", "\u6587\u5316"));
        categories.add(new CategoryEntry("economy", "\u8d22\u7ecf"));
        categories.add(new CategoryEntry("lottery", "\u5f69\u7968"));
        categories.add(new CategoryEntry("game", "\u6e38\u620f"));
        categories.add(new CategoryEntry("travel", "\u65c5\u6e38"));
        categories.add(new CategoryEntry("anime", "\u52a8\u6f2b"));
        categories.add(new CategoryEntry("art", "\u827a\u672f"));
    }
}
