/*
 * One page visit: its url and id, a start time set at creation, and cmtNum, which starts at 0.
 */
package unnamed;

public class ReadRecord {
    public int id;
    public int cmtNum;
    public String url;
    public long startTime;

    public ReadRecord(int id, String url) {
        super();
        this.id = id;
        this.url = url;
        this.cmtNum = 0;
        this.startTime = System.currentTimeMillis();
    }
}
