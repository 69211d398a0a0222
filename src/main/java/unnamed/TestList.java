/*
 * Parses a test-list string, split on ',' or ';', into TestEntry items, and offers id lookup,
 * intersection and a builder. Parts that do not fit the entry pattern are dropped silently, and a
 * null or empty string gives an empty list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TestList {
    // Group 1 of a matching entry is used as its test id.
    private static final Pattern ENTRY_PATTERN = Pattern.compile("^\\w+_(\\w+)_.+");
    /**
     * Filled by the constructor and edited in place by intersect; builders read it as their pool
     * of entries.
     */
    final List<TestEntry> entries = new ArrayList<>();

    public TestListBuilder builder() {
        return new TestListBuilder(this);
    }

    // Keeps only the entries of second whose text also occurs in first; empty if either list is empty.
    public static TestList intersect(TestList first, TestList second) {
        if (first.entries.size() <= 0 || second.entries.size() <= 0) {
            second = new TestList("");
        } else {
            Iterator iterator = second.entries.iterator();

            while(iterator.hasNext()) {
                TestEntry entry = (TestEntry)iterator.next();
                boolean found = false;
                Iterator firstIterator = first.entries.iterator();

                while(firstIterator.hasNext()) {
                    TestEntry other = (TestEntry)firstIterator.next();
                    if (entry.text.equals(other.text)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    iterator.remove();
                }
            }
        }

        return second;
    }

    public TestList(String text) {
        if (!TextUtils.isEmpty(text)) {
            String[] parts = text.split("[,;]");
            int count = parts.length;

            for(int index = 0; index < count; ++index) {
                String part = parts[index];
                Matcher matcher = ENTRY_PATTERN.matcher(part);
                if (matcher.matches()) {
                    String testId = matcher.group(1);
                    this.entries.add(new TestEntry(testId, part));
                }
            }
        }

    }

    /**
     * Linear search by test id; an empty list returns false.
     */
    public boolean contains(String testId) {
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
}
