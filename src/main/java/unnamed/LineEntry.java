/*
 * Holds the byte range [start, end) of one line in its owner LineFile, with the terminator
 * excluded.
 */
package unnamed;

class LineEntry {
    final LineFile owner;

    public long start;
    public long end;

    public LineEntry(LineFile owner,long start, long end) {
        super();
        this.owner = owner;
        this.start = start;
        this.end = end;
    }
}
