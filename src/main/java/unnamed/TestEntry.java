/*
 * Pairs a parsed test id with the full entry text it came from.
 */
package unnamed;

class TestEntry {
    final String testId;
    final String text;

    TestEntry(String testId, String text) {
        this.testId = testId;
        this.text = text;
    }
}
