/*
 * Collects entries drawn from a source TestList and serializes their texts joined by ";". Callers
 * also add to entries directly, as ABTestCore does for entries with id "0". The result is the
 * string stored as the joined-test list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestListBuilder {
    /**
     * Order of insertion is kept, and duplicates are allowed.
     */
    final List<TestEntry> entries = new ArrayList();
    private final TestList source;

    TestListBuilder(TestList source) {
        this.source = source;
    }

    /**
     * Adds every source entry with this id, so a source "a_1_x;b_1_y" gives two entries for "1".
     * Calling it twice with the same id adds them twice, and an unknown id adds nothing.
     */
    public void addMatching(String testId) {
        Iterator iterator = this.source.entries.iterator();

        while(iterator.hasNext()) {
            TestEntry entry = (TestEntry)iterator.next();
            if (entry.testId.equals(testId)) {
                this.entries.add(entry);
            }
        }

    }

    /**
     * Looks only at entries already added, not at the source list.
     */
    public boolean containsTest(String testId) {
        Iterator iterator = this.entries.iterator();

        TestEntry entry;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            entry = (TestEntry)iterator.next();
        } while(!entry.testId.equals(testId));

        return true;
    }

    @Override
    public String toString() {
        // Each entry's original text is written out, so the output parses back into equivalent
        // entries with TestList.
        ArrayList texts = new ArrayList();
        Iterator iterator = this.entries.iterator();

        while(iterator.hasNext()) {
            TestEntry entry = (TestEntry)iterator.next();
            texts.add(entry.text);
        }

        return join(texts, (String)null, ";");
    }

    // Joins the items, wrapping each in quote when given; the trailing one-character separator is cut off.
    private static <T> String join(Iterable<T> items, String quote, String separator) {
        StringBuilder builder = new StringBuilder();

        Object item;
        for(Iterator iterator = items.iterator(); iterator.hasNext(); builder.append(separator)) {
            item = iterator.next();
            if (!TextUtils.isEmpty(quote)) {
                builder.append(quote);
            }

            builder.append(item);
            if (!TextUtils.isEmpty(quote)) {
                builder.append(quote);
            }
        }

        // Example: items "a" and "b" with ";" build "a;b;", which is cut to "a;b"; no items give
        // "".
        return TextUtils.isEmpty(builder) ? "" : builder.substring(0, builder.length() - 1);
    }
}
