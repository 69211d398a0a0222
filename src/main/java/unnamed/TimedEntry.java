/*
 * Holds a named timing record with running totals and a count.
 */
package unnamed;

import java.math.BigDecimal;

public class TimedEntry {
    public String key;
    public String name;
    public double seconds = 0;
    public double totalSeconds = 0;
    public int count = 0;

    public TimedEntry(String key, long seconds) {
        this.key = key;
        // Divides by 1000 and rounds half-up to six decimals, e.g. 1234 gives 1.234 and 1 gives
        // 0.001.
        BigDecimal b = new BigDecimal(seconds / 1000d);
        this.seconds = b.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
