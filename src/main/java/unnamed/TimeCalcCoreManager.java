package unnamed;

/** Names of the reading-time counting. */
public class TimeCalcCoreManager {

    /** A StatFilter that decides without looking at the task: filter() true means do not count now. */
    public interface Callback extends StatFilter {
        boolean filter();

        @Override
        default boolean isNotStat(TimeCalcTask calcTask) {
            return filter();
        }
    }
}
